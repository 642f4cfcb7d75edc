package com.pelvaro.commons.activitylauncher;

/**
 * A remembered choice: the component (flattened) chosen for a filter, with the match it had.
 */
public class PreferredActivity {

    private final String packageName;
    private final IntentFilterBuilder filter;
    private final int match;

    public PreferredActivity(String packageName, IntentFilterBuilder filter, int match) {
        this.packageName = packageName;
        this.filter = filter;
        this.match = match;
    }

    public String getPackageName() {
        return packageName;
    }

    public IntentFilterBuilder getFilter() {
        return filter;
    }

    public int getMatch() {
        return match;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreferredActivity)) {
            return false;
        }
        PreferredActivity other = (PreferredActivity) o;
        return match == other.match && packageName.equals(other.packageName)
                && filter.equals(other.filter) && filter.matchesFilter(other.filter, 7);
    }

    @Override
    public int hashCode() {
        return 31 * packageName.hashCode() + filter.hashCode();
    }
}
