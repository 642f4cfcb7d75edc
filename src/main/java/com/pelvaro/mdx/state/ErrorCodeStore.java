/*
 * Exposes one process-wide error code set through static methods that forward to it. init must run
 * before any other call, since the field starts null. Calling init again replaces the set and
 * drops all codes. The helpers build on the forwarding calls: set adds or removes by flag, and
 * addAll replaces the contents.
 */
package com.pelvaro.mdx.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ErrorCodeStore {

    private static ErrorCodeSet errorCodes = null;

    public static void init() {
        ErrorCodeStore.errorCodes = new ErrorCodeSetImpl();
    }

    public static boolean contains(int i) {
        return errorCodes.contains(i);
    }

    public static void add(int i) {
        errorCodes.add(i);
    }

    public static void remove(int i) {
        errorCodes.remove(i);
    }

    public static void clear() {
        errorCodes.clear();
    }

    public static void removeAll(int[] i) {
        errorCodes.removeAll(i);
    }

    public static int[] toArray() {
        return errorCodes.toArray();
    }

    public static void removeAll(Integer[] i) {
        int[] j = new int[i.length];
        int ji = 0;
        for (Integer ii : i) {
            // Unboxing throws NullPointerException if the array holds a null element.
            j[ji++] = ii;
        }
        ErrorCodeStore.removeAll(j);
    }

    public static void set(int key, boolean value) {
        if (value) {
            add(key);
        }
        else {
            remove(key);
        }
    }

    public static void addAll(int[] codes) {
        // Clearing first makes this a replacement. For [5, 2] the set ends as exactly {2, 5}, and
        // earlier codes are gone.
        clear();
        for (int i : codes) {
            add(i);
        }
    }

    public static List<Integer> getSortedCodes()
    {
        List<Integer> iList = new ArrayList<Integer>();

        int[] errabby = toArray();
        Arrays.sort(errabby);

        for(int i : errabby)
        {
            iList.add(i);
        }


        return iList;
    }
}
