/*
 * Keeps a set of preferred-activity entries, each a package name, a match value and an intent
 * filter, in an XML file in the app's files directory, and answers which package is preferred for
 * a given filter. A single shared instance is created through getInstance, and its constructor
 * loads the file. findPreferredPackage rereads the file before every lookup. addPreferredEntry
 * adds to the in-memory set and, if the set changed, save rewrites the whole file. Reading and
 * writing share one layout: a preferred-activity root holding item elements, each with name, match
 * and filter children, where filter holds action, category, type and scheme elements.
 */
package com.pelvaro.commons.activitylauncher;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import citrix.android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stores the preferred activities for intent filters in an XML file in the app's files directory.
 */
public class PreferredActivityStore {
    private static final String logTag = PreferredActivityStore.class.getName();

    private static PreferredActivityStore instance = null;

    private final static Object instanceLock = new Object();

    /**
     * The loaded entries; loadFromStream replaces this set wholesale, and the public methods touch
     * it under the instance's monitor.
     */
    private HashSet<PreferredActivity> preferredEntries;

    /**
     * The context passed to the first getInstance call; it is used only to locate the files
     * directory.
     */
    private Context context;

    @SneakyThrows
    private PreferredActivityStore(Context _context) {
        preferredEntries = new HashSet<PreferredActivity>();
        context = _context;
        // The backup is read first because save moves the main file to the backup before writing
        // and deletes the backup only after a full write, so a surviving backup means the main
        // file may be incomplete.
        File preferredActivityFile = getBackupFile().exists() ? getBackupFile() : getPreferenceFile();
        if (preferredActivityFile.exists()) {
            loadFromStream(new FileInputStream(preferredActivityFile));
        }
    }

    /**
     * Double-checked locking creates one instance; any context passed after the first call is
     * ignored.
     */
    public static PreferredActivityStore getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new PreferredActivityStore(context);
                }
            }
        }
        return instance;
    }

    @SneakyThrows
    private synchronized void loadFromStream(InputStream inputStream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            // Moves to the root element so that readEntries reads its children until the root's
            // end tag.
            parser.nextTag();
            // The field is assigned only after parsing succeeds, so a parse error leaves the
            // previous (in reload, already cleared) set in place; the stream is closed either way.
            preferredEntries = readEntries(parser);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Discards the in-memory entries and rebuilds them from disk; a failed read is logged, which
     * leaves the store empty rather than half-filled.
     */
    private void reload() {
        if (preferredEntries != null) {
            preferredEntries.clear();
        }
        File preferredActivityFile = getBackupFile().exists() ? getBackupFile() : getPreferenceFile();
        if (preferredActivityFile.exists()) {
            try {
                loadFromStream(new FileInputStream(preferredActivityFile));
            } catch (Exception e) {
                Log.e(logTag, "Exception occurred while refreshing preferred activity list: " + e.getMessage());
            }
        }
    }

    /**
     * Queries for preferred activities associated with the intent filter specified as argument.
     *
     * @param intentFilter the intent filter associated with the intent
     * @return The name of the package containing the preferred activity.
     */
    public synchronized String findPreferredPackage(IntentFilterBuilder intentFilter) {
        // Rereads the file on every lookup, so the answer reflects what was last saved.
        reload();
        for (PreferredActivity preferredActivity : preferredEntries) {
            if (preferredActivity.getFilter().equals(intentFilter)) {
                // Entries recorded with a MIME-type match category are passed over unless the
                // stored filter also satisfies matchesFilter with argument 3.
                if (((preferredActivity.getMatch() & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_TYPE) &&
                        !preferredActivity.getFilter().matchesFilter(intentFilter, 3)) {
                    continue;
                }

                if (filterMatches(preferredActivity.getFilter(), intentFilter, preferredActivity.getMatch())) {
                    return preferredActivity.getPackageName();
                }
            }
        }
        return null;
    }

    private boolean filterMatches(IntentFilterBuilder builder, IntentFilterBuilder intentFilter, int match) {
        // A type-category match counts as a hit without further checks when the query has no data
        // scheme or its first scheme is file or content; for example, a query with scheme content
        // returns true here, while one with scheme http falls through to matchesFilter with
        // argument 4.
        if (((match & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_TYPE) &&
                (intentFilter.countDataSchemes() == 0 || "file".equals(intentFilter.getDataScheme(0))
                        || "content".equals(intentFilter.getDataScheme(0)))) {
            return true;
        }
        return builder.matchesFilter(intentFilter, 4);
    }

    @SneakyThrows
    private HashSet<PreferredActivity> readEntries(XmlPullParser parser) {
        HashSet<PreferredActivity> result = new HashSet<PreferredActivity>();
        // Stops at the end tag of the element the parser is inside, the root, skipping text
        // events; non-item children are skipped whole.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("item")) {
                result.add(readEntry(parser));
            } else {
                skipElement(parser);
            }
        }
        return result;
    }

    @SneakyThrows
    private void skipElement(XmlPullParser parser) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting from the current start tag; for a b element nested in an a element, the
        // steps are a=1, start b=2, end b=1, end a=0, so the parser ends on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    @SneakyThrows
    private PreferredActivity readEntry(XmlPullParser parser) {
        String name = null;
        String match = null;
        IntentFilterBuilder filter = null;
        // The name, match and filter children may come in any order.
        parser.require(XmlPullParser.START_TAG, null, "item");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String elemName = parser.getName();
            if ("name".equals(elemName)) {
                name = readTextElement(parser, "name");
            } else if ("match".equals(elemName)) {
                match = readTextElement(parser, "match");
            } else if ("filter".equals(elemName)) {
                filter = readFilter(parser);
            }
        }
        // If the match element is missing, parseInt gets null and throws; that propagates out of
        // loadFromStream, so it is logged in reload and raised from the constructor.
        return new PreferredActivity(name, filter, Integer.parseInt(match));
    }

    /**
     * Adds a preferred activity entry to the store.
     * @param preferredActivity preferred activity that needs to be added to the store
     */
    public synchronized void addPreferredEntry(PreferredActivity preferredActivity) {
        // HashSet.add returns false for an entry equal to one already stored, so duplicates cause
        // no write.
        if (preferredEntries.add(preferredActivity)) {
            save();
        }
    }

    @SneakyThrows
    private IntentFilterBuilder readFilter(XmlPullParser parser) {
        IntentFilterBuilder filter = new IntentFilterBuilder();
        parser.require(XmlPullParser.START_TAG, null, "filter");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String elemName = parser.getName();
            if ("action".equals(elemName)) {
                filter.addAction(readTextElement(parser, elemName));
            } else if ("category".equals(elemName)) {
                filter.addCategory(readTextElement(parser, elemName));
            } else if ("type".equals(elemName)) {
                try {
                    // A malformed MIME type is logged and dropped while the rest of the filter is
                    // kept.
                    filter.addDataType(readTextElement(parser, elemName));
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    Log.w(logTag, e.getLocalizedMessage());
                }
            } else if ("scheme".equals(elemName)) {
                filter.addDataScheme(readTextElement(parser, elemName));
            }
        }
        return filter;
    }

    @SneakyThrows
    private String readTextElement(XmlPullParser parser, String elementName) {
        String result = null;

        // Requires the named start tag before reading and its end tag after, so a nested element
        // in place of text fails the second require.
        parser.require(XmlPullParser.START_TAG, null, elementName);
        result = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, elementName);

        return result;
    }

    @SneakyThrows
    private String readText(XmlPullParser parser) {
        // An empty element yields the empty string and leaves the parser on its end tag; when
        // there is text, nextTag moves past it to that end tag.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private File getPreferenceFile() {
        StringBuilder result = new StringBuilder();
        // The files directory comes from the wrapper helper; the backup file sits in the same
        // directory.
        result.append(citrix.android.content.Context.getFilesDir(context));
        result.append(File.separator);
        result.append("preferredPackage.xml");
        return new File(result.toString());
    }

    private File getBackupFile() {
        StringBuilder result = new StringBuilder();
        result.append(citrix.android.content.Context.getFilesDir(context));
        result.append(File.separator);
        result.append("preferredPackage-backup.xml");
        return new File(result.toString());
    }

    public synchronized void save() {
        final File file = getPreferenceFile();
        final File backupFile = getBackupFile();
        // When no backup exists yet, the current file becomes the backup and a failed rename
        // aborts the save without writing. When a backup already exists, the current file is
        // treated as the incomplete one and deleted, and the older backup is kept.
        if (file.exists()) {
            if (!backupFile.exists()) {
                if (!file.renameTo(backupFile)) {
                    Log.d(logTag, "Unable to rename file to backup");
                    return;
                }
            } else {
                if (!file.delete()) {
                    Log.d(logTag, "Failed to delete preferred package file");
                }
                Log.d(logTag, "Dropping earlier preferences and writing new");
            }
        }
        // Attempt to write the file.
        FileOutputStream fstr = null;
        BufferedOutputStream str = null;
        try {
            // Writes the full entry set from scratch; if an IOException occurs, the backup stays
            // on disk and is what the next load reads.
            fstr = new FileOutputStream(file);
            str = new BufferedOutputStream(fstr);
            final XmlSerializer out = Xml.newSerializer();
            out.setOutput(str, "utf-8");
            // Writes an XML declaration marked standalone, using the utf-8 encoding given to
            // setOutput.
            out.startDocument(null, true);
            out.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            out.startTag(null, "preferred-activity");
            writeEntries(out);
            out.endTag(null, "preferred-activity");
            out.endDocument();
            // Clean up.
            str.flush();
            // Forces the bytes to storage before the backup is deleted, so a crash cannot leave
            // both a partial main file and no backup.
            syncStream(fstr);
            str.close();
            // Remove backup.
            backupFile.delete();
        } catch (IOException e1) {
            Log.w(logTag, "Unable to write preferred package file", e1);
        } finally {
            // Closes the streams again in case the try block exited early; errors on close are
            // ignored.
            if (str != null) {
                try {
                    str.close();
                } catch (IOException e) {
                    // Exception: closing buffered stream.
                }
            }
            if (fstr != null) {
                try {
                    fstr.close();
                } catch (IOException e) {
                    // Exception: closing file output stream.
                }
            }
        }
    }

    @SneakyThrows
    private void writeEntries(XmlSerializer out) {
        // The layout here mirrors readEntry and readFilter, so anything written can be read back;
        // empty actions, categories, types and schemes are omitted.
        for (PreferredActivity preferredActivity : preferredEntries) {
            out.startTag(null, "item");
            out.startTag(null, "name");
            out.text(preferredActivity.getPackageName());
            out.endTag(null, "name");
            out.startTag(null, "match");
            out.text(Integer.toString(preferredActivity.getMatch()));
            out.endTag(null, "match");
            out.startTag(null, "filter");
            final IntentFilter intentFilter = preferredActivity.getFilter();
            final Iterator<String> actionsIter = intentFilter.actionsIterator();
            if (actionsIter != null) {
                while (actionsIter.hasNext()) {
                    final String action = actionsIter.next();
                    if (!TextUtils.isEmpty(action)) {
                        out.startTag(null, "action");
                        out.text(action);
                        out.endTag(null, "action");
                    }
                }
            }
            final Iterator<String> categoryIter = intentFilter.categoriesIterator();
            if (categoryIter != null) {
                while (categoryIter.hasNext()) {
                    final String category = categoryIter.next();
                    if (!TextUtils.isEmpty(category)) {
                        out.startTag(null, "category");
                        out.text(category);
                        out.endTag(null, "category");
                    }
                }
            }
            final Iterator<String> typesIter = intentFilter.typesIterator();
            if (typesIter != null) {
                while (typesIter.hasNext()) {
                    final String type = typesIter.next();
                    if (!TextUtils.isEmpty(type)) {
                        out.startTag(null, "type");
                        out.text(type.indexOf('/') < 0 ? type + "/*" : type);
                        out.endTag(null, "type");
                    }
                }
            }
            final Iterator<String> schemesIter = intentFilter.schemesIterator();
            if (schemesIter != null) {
                while (schemesIter.hasNext()) {
                    final String scheme = schemesIter.next();
                    if (!TextUtils.isEmpty(scheme)) {
                        out.startTag(null, "scheme");
                        out.text(scheme);
                        out.endTag(null, "scheme");
                    }
                }
            }
            out.endTag(null, "filter");
            out.endTag(null, "item");
        }
    }

    /**
     * Flushes the descriptor to the device; returns false on IOException and true otherwise,
     * including for a null stream.
     */
    private boolean syncStream(FileOutputStream stream) {
        try {
            if (stream != null) {
                stream.getFD().sync();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
