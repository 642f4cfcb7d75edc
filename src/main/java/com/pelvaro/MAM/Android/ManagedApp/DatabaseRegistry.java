/*
 * Keeps a list of database names that count as known, seeded from the "ctxmam_databases"
 * preferences. On construction it deletes any app database that starts with a protected prefix but
 * matches no known entry, then stores each protected prefix as known. Callers read the list back
 * as absolute paths or "^databases/" patterns, and can add names from a comma-separated config.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseRegistry {
    /**
     * Static, so every new instance overwrites it, and addDatabasePaths on any instance uses the
     * directory of the latest context.
     */
    private static String databasesDirectory;
    private static final String[] protectedPrefixes = new String[]  {
            "google_analytics",
            "IntuneMAM",
            "_ctxmdx",
    };

    private ArrayList<String> knownDatabases;

    public DatabaseRegistry(Context context) {
        knownDatabases = new ArrayList<>();
        databasesDirectory = context.getFilesDir().getParent() + "/databases/";

        SharedPreferences sp = context.getSharedPreferences("ctxmam_databases", Context.MODE_PRIVATE);
        // Only the keys are used; the stored values are ignored.
        for (String db : sp.getAll().keySet()) {
            knownDatabases.add(db);
        }

        // Runs before the prefixes are stored below, so once they have been stored every database
        // with a protected prefix counts as known and nothing here is deleted.
        for (String db : context.databaseList()) {
            for (String prefix : protectedPrefixes) {
                if (db.startsWith(prefix) && !isKnown(db)) {
                    Log.w("MDX-Database", "Deleting database " + db + " encrypted with different key");
                    context.deleteDatabase(db);
                }
            }
        }

        // Created lazily so nothing is committed when every prefix is already stored.
        SharedPreferences.Editor ed = null;
        for (String prefix : protectedPrefixes) {
            if (!isKnown(prefix)) {
                if (ed == null) {
                    ed = sp.edit();
                }
                knownDatabases.add(prefix);
                ed.putString(prefix, "static");
            }
        }

        if (ed != null) {
            ed.commit();
        }
    }

    /**
     * Prefix match: with "IntuneMAM" known, "IntuneMAM_x" is known too; an empty list gives false.
     */
    public boolean isKnown(String databaseName) {
        boolean known = false;
        for (String known2 : knownDatabases) {
            if (databaseName.startsWith(known2)) {
                known = true;
            }
        }
        return known;
    }

    public void addDatabasePaths(ArrayList<String> paths) {
        for (String db : knownDatabases) {
            paths.add(databasesDirectory + db);
        }
    }

    public void addRelativePaths(ArrayList<String> relativePaths) {
        for (String db : knownDatabases) {
            relativePaths.add("^databases/" + db);
        }
    }

    /**
     * Example: " ^databases/a.db , x" adds "a.db" and skips "x"; a bare "^databases/" is skipped,
     * and the added names are not persisted.
     */
    public void addFromConfig(String paths) {
        for (String p : paths.split(",")) {
            p = p.trim();
            if (p.startsWith("^databases/") && p.length() > "^databases/".length())  {
                String db = p.substring("^databases/".length());
                knownDatabases.add(db);
            }
        }
    }
}
