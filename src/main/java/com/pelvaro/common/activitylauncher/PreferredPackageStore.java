package com.pelvaro.common.activitylauncher;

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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

//List to get persistent store of the preferred package. Will have list of all the packages saved as the preferred package
public class PreferredPackageStore {
    // to hold the object of PreferredPackageStore, so that only single object is created
    private static PreferredPackageStore instance = null;

    // list of all the packages that have been saved as the preferred package by the user
    private HashSet<PreferredEntry> preferredActivities = new HashSet<PreferredEntry>();
    private Context context;
    private static final String LOG_TAG = PreferredPackageStore.class.getName();


    /**
     * Reads the stored file once if it exists. Any read or parse error escapes getInstance
     * unchecked, so instance stays null and the next call tries again.
     */
    private PreferredPackageStore(Context context) {
        try {
            this.context = context;
            File file = getBackupFile().exists() ? getBackupFile() : getPreferencesFile();
            if (file.exists()) {
                FileInputStream input = new FileInputStream(file);
                loadFromStream(input);
            }
        } catch (Exception e) {
            // errors while reading the stored file reach the caller unchanged
            throw PreferredPackageStore.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * @return object of the PreferredPackageStore, created if it is not created yet
     */
    public synchronized static PreferredPackageStore getInstance(Context context) {
        // The Context from the first successful call is kept; contexts passed later are ignored.
        if (instance == null) {
            instance = new PreferredPackageStore(context);
        }
        return instance;
    }

    //create the list of all the saved preferred package
    synchronized private void loadFromStream(InputStream input) throws XmlPullParserException, IOException {
        // Namespaces are off, and nextTag moves onto the root element, whose name is not checked.
        // The stream is closed in finally even when parsing fails.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(input, null);
            parser.nextTag();
            // now load preferred activities
            this.preferredActivities = readItems(parser);
        } finally {
            input.close();
        }
    }

    private void reload() {

        // Clears first, so a missing file gives an empty set. If the read fails, the set stays
        // empty and the error is only logged.
        if (this.preferredActivities != null) {
            this.preferredActivities.clear();
        }
        File file = getBackupFile().exists() ? getBackupFile() : getPreferencesFile();
        if (file.exists()) {
            try {
                FileInputStream input = new FileInputStream(file);

                loadFromStream(input);

            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception occurred while refreshing preferred activity list: " + e.getMessage());
            }
        }
    }


    /**
     * Return the package having the intent filter specified in the parameter filterList.
     * Will check persistent store of the package and return the name of the package, if any
     *
     * @param filterList Intent filter containing the action, type and data to find the respective application
     * @return name of the package of the found application, if found. It will return null if there is no preferred application configured.
     */
    public synchronized String findPreferredPackage(IntentFilterCompat filterList) {
        // The file is re-read on every lookup, so an entry whose save failed is not seen here.
        reload();
        // A HashSet has no defined order, so with several matching entries any one of them may be
        // returned.
        for (PreferredEntry entry : this.preferredActivities) {
            if (entry.getFilter().equals(filterList)) {
                
                if ((entry.getMatch() & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_TYPE && !entry.getFilter().matches(filterList, 3)) {
                    continue;
                }
                if (filterMatches(entry.getFilter(), filterList, entry.getMatch())) {
                    return entry.getPackageName();
                }
            }
        }
        return null;
    }


    //find if entry in filter is similar to filterList
    private boolean filterMatches(IntentFilterCompat entry, IntentFilterCompat filterList, int match) {

        // The mask keeps only the category part of a match value. Example: MATCH_CATEGORY_TYPE
        // (0x600000) | MATCH_ADJUSTMENT_NORMAL (0x8000) = 0x608000, which masks back to 0x600000.
        if ((match & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_TYPE) {
            // A type match is accepted as it is when no scheme is given or the scheme is file or content
            if (filterList.countDataSchemes() <= 0 || "file".equals(filterList.getDataScheme(0)) || "content".equals(filterList.getDataScheme(0))) {
                return true;
            }
            
        }
        return entry.matches(filterList, 4);
    }


    // being called while loadFromStream
    // populate PreferredEntry object by reading PreferredEntry from xml
    private HashSet<PreferredEntry> readItems(XmlPullParser parser) throws XmlPullParserException, IOException {

        HashSet<PreferredEntry> items = new HashSet<PreferredEntry>();
        // Stops at the closing tag of the root. Text and whitespace events are skipped, and
        // unknown children are skipped whole.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("item")) {
                PreferredEntry item = readItem(parser);
                items.add(item);
            } else {
                skipElement(parser);
            }
        }
        return items;
    }

    //being called when readItems is called
    private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Must start on the element's START_TAG. Example for <a><b/></a>: depth goes 1, 2, 1, 0,
        // ending on a's END_TAG.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }

        // opening element is consumed already.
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

    // being called while loadFromStream
    // populate PreferredEntry object having name, match and the corresponding intent filter to look up the same package
    private PreferredEntry readItem(XmlPullParser parser) throws XmlPullParserException, IOException {

        // A repeated name, match or filter child keeps its last value.
        parser.require(XmlPullParser.START_TAG, null, "item");
        String packageName = null, match = null;
        IntentFilterCompat filterList = null;

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String childName = parser.getName();

            if ("name".equals(childName))
                packageName = readTextElement(parser, "name");
            else if ("match".equals(childName))
                match = readTextElement(parser, "match");
            else if ("filter".equals(childName))
                filterList = readFilter(parser);

        }

        // Integer.parseInt throws NumberFormatException when match is missing or not numeric, and
        // that aborts the whole load.
        PreferredEntry entry = new PreferredEntry(packageName, filterList, Integer.parseInt(match));

        return entry;
    }

    // add a new PreferredEntry and save the store if it was not present yet
    public synchronized void addPreferredActivity(PreferredEntry activity) {

        // add returns false for an entry already in the set, so a save happens only when the set
        // changed.
        if (this.preferredActivities.add(activity)) {
            save();
        }
    }

    // being called while loadFromStream
    // populate intent filter available in child "filter" of parent "item" according to actions, categories, type and scheme  in xml
    private IntentFilterCompat readFilter(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "filter");

        IntentFilterCompat filter = new IntentFilterCompat();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("action".equals(name)) {
                filter.addAction(readTextElement(parser, name));
            } else if ("category".equals(name)) {
                filter.addCategory(readTextElement(parser, name));
            } else if ("type".equals(name)) {
                try {
                    filter.addDataType(readTextElement(parser, name));

                } catch (IntentFilter.MalformedMimeTypeException e) {
                    //if mimetype is wrong
                    Log.w(LOG_TAG, e.getLocalizedMessage());
                }
            } else if ("scheme".equals(name)) {
                filter.addDataScheme(readTextElement(parser, name));
            }

        }
        return filter;
    }

    //called while readItem
    // process parent and child element in xml
    private String readTextElement(XmlPullParser parser, String parentTag) throws XmlPullParserException, IOException {

        // Consumes the element from its start tag to its matching end tag, and fails if the parser
        // is not on parentTag.
        parser.require(XmlPullParser.START_TAG, null, parentTag);
        String textElement = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, parentTag);
        return textElement;

    }

    //called while readTextElement
    // to get object of the text element in xml
    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";

        // An empty element yields "" and leaves the parser on its END_TAG.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    // get filename of the preferred package
    private File getPreferencesFile() {
       return new File(citrix.android.content.Context.getFilesDir(this.context) + File.separator + "preferredPackage.xml");
    }


    // get backupfile name of the preferred package
    private File getBackupFile() {
        return new File(citrix.android.content.Context.getFilesDir(this.context) + File.separator + "preferredPackage-backup.xml");
    }

    /**
     * If the main file exists and there is no backup, the main file is renamed to the backup, and
     * a failed rename aborts the save. If a backup already exists, it is kept as the last good
     * copy and the main file is deleted. The backup is removed only after a complete write.
     */
    public synchronized void save() {

        FileOutputStream str = null;
        BufferedOutputStream bstr = null;
        File preferencesFile = getPreferencesFile();
        File backup = getBackupFile();

        if (preferencesFile.exists()) {

            if (backup.exists()) {
                if (!preferencesFile.delete()) {
                    Log.d(LOG_TAG, "Failed to delete preferred package file");
                }
                Log.d(LOG_TAG, "Dropping earlier preferences and writing new");
            } else {
                // Preserve the old settings in the backup location as we'll write new settings to the main file.
                if (!preferencesFile.renameTo(backup)) {
                    Log.d(LOG_TAG, "Unable to rename file to backup");
                    return;
                }
            }
        }

        try {
            str = new FileOutputStream(preferencesFile);
            bstr = new BufferedOutputStream(str);

            XmlSerializer out = Xml.newSerializer();
            out.setOutput(bstr, "utf-8");
            // The document is written with UTF-8 encoding and declared standalone.
            out.startDocument(null, true);
            out.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            out.startTag(null, "preferred-activity");
            writeItems(out);
            out.endTag(null, "preferred-activity");
            out.endDocument();

            // Order matters: flush the buffer, fsync the descriptor, close, then delete the
            // backup, so the backup goes only once the new data is on disk. An IOException leaves
            // the backup in place.
            bstr.flush();
            syncStream(str);
            bstr.close();
            backup.delete();

        } catch(IOException e) {
            Log.w(LOG_TAG, "Unable to write preferred package file", e);
        } finally {
            // A second close after the one in the try block does no harm.
            if (bstr != null) {
                try {
                    bstr.close();
                } catch (IOException e) {
                }
            }

            if (str != null) {
                try {
                    str.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Writes the information in PreferredEntry model to the passed in serializer
     * @param serializer the serializer to write to
     */
    private void writeItems(XmlSerializer serializer) throws IOException {

        // Empty actions, categories, types and schemes are not written, so they are lost on the
        // next load. readFilter accepts the written children in any order.
        for (PreferredEntry entry : this.preferredActivities) {
            serializer.startTag(null, "item");
            serializer.startTag(null, "name");
            serializer.text(entry.getPackageName());
            serializer.endTag(null, "name");

            serializer.startTag(null, "match");
            serializer.text(Integer.toString(entry.getMatch()));
            serializer.endTag(null, "match");

            serializer.startTag(null, "filter");

            IntentFilter filter = entry.getFilter();

            Iterator<String> actions = filter.actionsIterator();
            if (actions != null) {
                while (actions.hasNext()) {
                    String action = actions.next();
                    if (!TextUtils.isEmpty(action)) {
                        serializer.startTag(null, "action");
                        serializer.text(action);
                        serializer.endTag(null, "action");
                    }
                }
            }

            Iterator<String> categories = filter.categoriesIterator();
            if (categories != null) {
                while (categories.hasNext()) {
                    String category = categories.next();
                    if (!TextUtils.isEmpty(category)) {
                        serializer.startTag(null, "category");
                        serializer.text(category);
                        serializer.endTag(null, "category");
                    }
                }
            }

            Iterator<String> types = filter.typesIterator();
            if (types != null) {
                while (types.hasNext()) {
                    String type = types.next();
                    if (!TextUtils.isEmpty(type)) {
                        serializer.startTag(null, "type");
                        serializer.text(type.indexOf('/') < 0 ? type + "/*" : type);
                        serializer.endTag(null, "type");
                    }
                }
            }

            Iterator<String> schemes = filter.schemesIterator();
            if (schemes != null) {
                while (schemes.hasNext()) {
                    String scheme = schemes.next();
                    if (!TextUtils.isEmpty(scheme)) {
                        serializer.startTag(null, "scheme");
                        serializer.text(scheme);
                        serializer.endTag(null, "scheme");
                    }
                }
            }

            serializer.endTag(null, "filter");
            serializer.endTag(null, "item");

        }
    }

    /**
     * An fsync failure is swallowed and reported only as false.
     */
    private boolean syncStream(final FileOutputStream stream) {
        try {
            if (stream != null)
                stream.getFD().sync();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable propagates without being declared. The
        // method never returns; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
