package com.pelvaro.commons.activitylauncher;

import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An intent filter that compares with another by content: equal when actions and categories are
 * the same; matchesFilter also compares actions (1), data types (2) and data schemes (4).
 */
public class IntentFilterBuilder extends IntentFilter {

    public static final int MATCH_ACTIONS = 1;
    public static final int MATCH_TYPES = 2;
    public static final int MATCH_SCHEMES = 4;

    public boolean matchesFilter(IntentFilterBuilder other, int parts) {
        return ((parts & MATCH_ACTIONS) == 0 || toSet(actionsIterator()).equals(toSet(other.actionsIterator())))
                && ((parts & MATCH_TYPES) == 0 || toSet(typesIterator()).equals(toSet(other.typesIterator())))
                && ((parts & MATCH_SCHEMES) == 0 || toSet(schemesIterator()).equals(toSet(other.schemesIterator())));
    }

    private static Set<String> toSet(Iterator<String> it) {
        Set<String> set = new HashSet<String>();
        while (it != null && it.hasNext()) {
            set.add(it.next());
        }
        return set;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntentFilterBuilder)) {
            return false;
        }
        IntentFilterBuilder other = (IntentFilterBuilder) o;
        return toSet(actionsIterator()).equals(toSet(other.actionsIterator()))
                && toSet(categoriesIterator()).equals(toSet(other.categoriesIterator()));
    }

    @Override
    public int hashCode() {
        return 31 * toSet(actionsIterator()).hashCode() + toSet(categoriesIterator()).hashCode();
    }
}
