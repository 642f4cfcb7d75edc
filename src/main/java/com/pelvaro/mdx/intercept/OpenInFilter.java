package com.pelvaro.mdx.intercept;

import android.content.Intent;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenInFilter {

    private static String actionKey = "action";
    private static String schemeKey = "scheme";
    private static String packageKey = "package";

    private List<Map<String, String>> filters = null;

    public OpenInFilter(String filterString) {
        List<String> filterList = extractFilterStrings(filterString);
        filters = parseFilters(filterList);
    }

    /**
     * Filters are brace-enclosed and lowercased. Group 3 holds a filter followed by another "{",
     * and group 5 holds the last one before end of input. For example, "{action=view} {package=x}"
     * gives "action=view" and "package=x". Text not in braces is skipped. A null input fails in
     * matcher().
     */
    private List<String> extractFilterStrings(String input) {
        // Break the incoming string into individual filters
        String pattern = "((\\{(.*?)\\}[^{]*\\{)|(\\{(.*)\\}\\s*$))";
        Pattern extractFilterList = Pattern.compile(pattern);
        Matcher matcher = extractFilterList.matcher(input);
        int start = 0;
        List<String> filters = new ArrayList<String>();
        if (null == matcher) {
            return filters;
        }
        while (matcher.find(start)) {
            start = matcher.end();
            String group = matcher.group(1);
            if (null != group && group.endsWith("{")) {
                // Match followed by another filter.
                if (null != matcher.group(3)) {
                    filters.add(matcher.group(3).toLowerCase());
                }
                // We need to rewind a little bit in order to get
                // the next group on the next iteration.
                start--;
                continue;
            }
            // Last filter in the string
            if (null != matcher.group(5)) {
                filters.add(matcher.group(5).toLowerCase());
                break;
            }
        }
        return filters;
    }

    /**
     * Only action, scheme and package are read, each value running to the next whitespace; a
     * repeated key keeps its last value. A token with none of these keys yields an empty map,
     * which matchesIntent treats as matching every intent.
     */
    private List<Map<String, String>> parseFilters(List<String> tokens) {
        // Break the incoming filter strings into a list of
        // "key"="value" maps
        List<Map<String, String>> filters = new ArrayList<Map<String, String>>();
        for (String token : tokens) {
            Map<String, String> filterMap = new HashMap<String, String>();

            // get the action, scheme and package
            Pattern keyString = Pattern.compile("\\s*(action|scheme|package)\\s*=\\s*(\\S+)");
            Matcher matcher = keyString.matcher(token);

            while (matcher.find()) {
                filterMap.put(matcher.group(1), matcher.group(2));
                LoggingPlugin2.getPlugin().Debug("OpenInFilter", matcher.group(1) + "=" + matcher.group(2));
            }

            filters.add(filterMap);
        }

        return filters;
    }

    /**
     * The blank intent has no action or scheme, so only filters that set neither of those can
     * match here.
     */
    public boolean matchesPackage(String packageName) {
        if (filters == null || filters.isEmpty()) {
            return false;
        } else {
            // Create a blank intent. We'll set the package on it and compare
            // it to the filter.
            Intent intent = new Intent();
            intent.setPackage(packageName);
            return matchesIntent(intent);
        }
    }

    /**
     * A key missing from a filter matches anything. Comparisons ignore case. When no package is
     * set, the package of an explicit component is used instead.
     */
    public boolean matchesIntent(Intent intent) {
        if (filters == null || filters.isEmpty()) {
            return false;
        } else {
            // Go through all of the filters. If any one matches, then the intent is filtered.
            for (Map<String, String> filter : filters) {
                String filterAction = filter.get(actionKey);
                String intentAction = intent.getAction();
                if (filterAction != null && !filterAction.equalsIgnoreCase(intentAction)) {
                    // Action does not match this filter
                    continue;
                }

                String filterScheme = filter.get(schemeKey);
                String intentScheme = intent.getScheme();
                if (filterScheme != null && !filterScheme.equalsIgnoreCase(intentScheme)) {
                    // Scheme does not match this filter
                    continue;
                }

                String filterPackage = filter.get(packageKey);
                String intentPackage = intent.getPackage();
                if (intentPackage == null && intent.getComponent() != null) {
                    intentPackage = intent.getComponent().getPackageName();
                }
                if (filterPackage != null && !filterPackage.equalsIgnoreCase(intentPackage)) {
                    // Package does not match this filter
                    continue;
                }

                // If we got this far all the elements matched, so this filter is a match.
                return true;
            }

            // If we got this far, none of the filters matched.
            return false;
        }
    }
}
