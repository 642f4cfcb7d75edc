/*
 * Decides whether intents and content queries reach the device's image and video store and, when
 * the Gallery feature is blocked by policy, rewrites matching intents. isMediaIntent classifies an
 * intent by its data URI, MIME type, wildcard type, document-viewer target or public media folder
 * path. applyGalleryIntercept is reached through the three intercept entry points. It widens
 * wildcard types to non-media MIME types, then either pins the intent to
 * ComponentTracker.packageName or strips image and video types, and finally clears data that
 * points into a public media folder. isMediaQuery and isMediaQueryBlocked apply similar tests to a
 * query URI and selection, and logIntent formats an intent summary at a chosen log level.
 */
package com.pelvaro.mdx.intercept;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GalleryIntentInterceptor {

    /**
     * Log levels accepted by logIntent, from most severe (1, Critical) to most verbose (5,
     * Detail); any other value logs at Debug.
     */
    public static final int INTENT_DETAIL_CRITICAL = 1;
    public static final int INTENT_DETAIL_ERROR = 2;
    public static final int INTENT_DETAIL_WARNING = 3;
    public static final int INTENT_DETAIL_INFO = 4;
    public static final int INTENT_DETAIL_DETAIL = 5;
    final static private String TAG = "MDX-Gallery";
    private static final String[] galleryMimeTypes = {"application/*", "text/*", "audio/*", "message/*", "model/*", "multipart/*", "file/*"};


    /**
     * Requires a non-null URI; after that, either a MediaStore image/video URI or a selection
     * mentioning media_type qualifies, and only then is the Gallery policy consulted. So a null
     * URI with selection media_type=1 returns false here, unlike in isMediaQueryBlocked.
     */
    public static Boolean isMediaQuery(Uri m_uri, String m_selection) {
        if (m_uri != null) {
            if (isMediaStoreUri(m_uri) == false) {
                if (m_selection != null) {
                    if (isMediaSelection(m_selection) == false) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        if (AppPolicyState.isFeatureBlocked("Gallery", true, false)) {
            LoggingPlugin2.getPlugin().Debug(TAG, "isMediaQuery: Media Gallery intent intercepted");
            return true;
        }
        return false;
    }

    /**
     * Tests run in a fixed order, and the first hit logs and returns true; the intent must not be
     * null. Example: type image/png with no data stops at the MIME check, while an intent carrying
     * any EXTRA_MIME_TYPES array is caught by the document-viewer check.
     */
    public static boolean isMediaIntent(Intent m_intent) {
        if (isMediaStoreUri(m_intent.getData())) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Media intent with external uri data intercepted");
            return true;
        } else if (isMediaMimeType(m_intent.getType())) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Media intent intercepted of type = " + m_intent.getType());
            return true;
        } else if (hasWildcardMimeType(m_intent)) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Media intent type */* intercepted");
            return true;
        } else if (isDocumentViewerIntent(m_intent)) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Document viewer intent intercepted");
            return true;
        } else if (isExternalMediaPath(m_intent.getDataString())) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Gallery file access intent intercepted");
            return true;
        }

        return false;
    }

    public static Intent interceptIntent(Intent m_intent, boolean isDocument) {
        return applyGalleryIntercept(m_intent, null, isDocument);
    }


    static Intent interceptIntentDefault(Intent m_intent) {
        return applyGalleryIntercept(m_intent, null, false);
    }

    static Intent interceptIntentRecording(Intent m_intent, List<String> list) {
        return applyGalleryIntercept(m_intent, list, false);
    }

    /**
     * Rewrites only when the intent is classified as media and the Gallery feature is blocked,
     * passing isDocument through as the policy check's second argument; otherwise the intent comes
     * back untouched. The intent is modified in place and also returned.
     */
    private static Intent applyGalleryIntercept(Intent m_intent, List<String> list, boolean isDocument) {
        logIntent(INTENT_DETAIL_DETAIL, "IntentQuery(Gallery) original intent ", m_intent);

        if (isMediaIntent(m_intent) && AppPolicyState.isFeatureBlocked("Gallery", isDocument, false)) {
            if (null != list) {
                // Lets a recording caller collect the features that triggered; each call that
                // blocks adds Gallery again.
                list.add("Gallery");
            }

            if (hasWildcardMimeType(m_intent) == true) {
                // Intent.setType also clears any data URI already set, so hasContentData below
                // then sees no data and the intent goes through handleGalleryIntent.
                m_intent = applyExplicitMimeTypes(m_intent);
            }

            if (hasImageAndVideoType(m_intent) == true) {
                LoggingPlugin2.getPlugin().Debug(TAG, "Media type containing both image and video intercepted");
            }

            // ACTION_VIEW intents with content data are restricted to the gallery package
            if (Intent.ACTION_VIEW.equals(m_intent.getAction()) && hasContentData(m_intent)) {
                m_intent.setPackage(ComponentTracker.packageName);
                logIntent(INTENT_DETAIL_WARNING, "IntentQuery(Gallery) modified with explicit package name", m_intent);

            } else {
                m_intent = handleGalleryIntent(m_intent);

            }
            // Checked on the possibly rewritten intent. Data such as a path under the public DCIM,
            // Pictures or Movies folder is removed, so the receiver gets no reference to it.
            if (isExternalMediaPath(m_intent.getDataString())) {
                logIntent(INTENT_DETAIL_WARNING, "IntentQuery(Gallery) modified to prevent blocked data transfer", m_intent);
                m_intent.setData(null);
            }
        }

        return m_intent;
    }


    /**
     * Checks if the gallery package can handle the intent
     */
    private static boolean isHandledByCitrixGallery(Context m_context, Intent m_intent) {
        // The comparison ignores case; a null package name just fails to match.
        String galleryPackageName = ComponentTracker.packageName;
        // Resolves with flags 0 and compares each activity's package name case-insensitively;
        // returns true as soon as one resolved activity belongs to that package.
        List<ResolveInfo> resolvedInfoList = m_context.getPackageManager().queryIntentActivities(m_intent, 0);
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (galleryPackageName.equalsIgnoreCase(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }


    private static Intent applyExplicitMimeTypes(Intent m_intent) {
        m_intent.setType(galleryMimeTypes[0]);
        m_intent.putExtra(Intent.EXTRA_MIME_TYPES, galleryMimeTypes);
        logIntent(INTENT_DETAIL_WARNING, "IntentQuery(Gallery) modified with explicit MIME types", m_intent);
        return m_intent;
    }

    /**
     * Sends the intent to the gallery app if it can handle it,
     * otherwise removes image and video types from the request
     */
    private static Intent handleGalleryIntent(Intent m_intent) {
        logIntent(INTENT_DETAIL_DETAIL, " handleGalleryIntent in ", m_intent);
        if (isHandledByCitrixGallery((Context) ComponentTracker.application, m_intent)) {
            // Send it straight to the gallery app, avoiding the chooser
            m_intent.setPackage(ComponentTracker.packageName);

        } else {
            // As in applyExplicitMimeTypes, setType here also drops any data URI.
            m_intent.setType(galleryMimeTypes[0]);

            String[] m_mimeTypes = m_intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
            if (m_mimeTypes != null && m_mimeTypes.length > 0) {
                List<String> list = new ArrayList<String>(Arrays.asList(m_mimeTypes));
                list.remove("image/*");
                list.remove("video/*");
                // Only replace the MIME types if some remain after the removal
                if (list.size() != 0) {
                    m_intent.putExtra(Intent.EXTRA_MIME_TYPES, list.toArray(new String[1]));
                }
            } else {
                // With no array or an empty one, the full non-media list is supplied.
                m_intent.putExtra(Intent.EXTRA_MIME_TYPES, galleryMimeTypes);
            }

            logIntent(INTENT_DETAIL_WARNING, "IntentQuery modified for picking media gallery ", m_intent);

        }

        return m_intent;
    }

    /**
     * Checks URI and selection independently, each followed by its own policy check, so either
     * alone can block; a null URI or selection simply fails its test. The URI match is logged even
     * when policy allows it.
     */
    public static Boolean isMediaQueryBlocked(Uri m_uri, String m_selection) {
        if (isMediaStoreUri(m_uri)) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Media query intercepted uri: " + m_uri);
            if (AppPolicyState.isFeatureBlocked("Gallery", true, false)) {
                return true;
            }
        }
        if (isMediaSelection(m_selection)) {
            LoggingPlugin2.getPlugin().Debug(TAG, "Media query intercepted selection: " + m_selection);
            if (AppPolicyState.isFeatureBlocked("Gallery", true, false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isExternalMediaPath(String filename) {
        if (null != filename) {
            final String[] gallery_root_folder_names = {
                    Environment.DIRECTORY_DCIM,
                    Environment.DIRECTORY_PICTURES,
                    Environment.DIRECTORY_MOVIES,
            };

            for (String dirString : gallery_root_folder_names) {
                if (filename.contains(Environment.getExternalStoragePublicDirectory(dirString).toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Boolean hasWildcardMimeType(Intent m_intent) {
        if (m_intent.getType() == null) return false;
        return m_intent.getType().contains("*/*");
    }

    private static Boolean isMediaStoreUri(Uri m_uri) {
        if (m_uri == null) return false;
        // Substring match, so an item URI with an appended row id under the external Images or
        // Video collection also counts.
        return ((m_uri.toString().contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) || (m_uri.toString().contains(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())));
    }

    public static boolean hasContentData(Intent m_intent) {
        if (m_intent.getData() == null) return false;
        return ((isMediaStoreUri(m_intent.getData())) ||
                (m_intent.getDataString().contains("content://")));
    }

    private static Boolean isMediaMimeType(String m_mimetype) {
        if (m_mimetype == null) return false;
        // Covers concrete image/ and video/ types as well as the cursor directory types for image
        // and video.
        return ((m_mimetype.contains("image/")) |
                (m_mimetype.contains("video/")) |
                (m_mimetype.contains("vnd.android.cursor.dir/image")) |
                (m_mimetype.contains("vnd.android.cursor.dir/video")));
    }

    private static Boolean hasImageAndVideoType(Intent m_intent) {
        if (m_intent.getType() == null) return false;
        // True only when a single type string contains both image/ and video/; in this class the
        // result only triggers a debug log.
        return ((m_intent.getType().contains("image/")) &
                (m_intent.getType().contains("video/")));
    }

    private static Boolean isMediaSelection(String m_selection) {
        if (m_selection == null) return false;
        // Plain substring test, so any selection mentioning the media_type column counts, whatever
        // value it compares against.
        return m_selection.contains("media_type");
    }


    private static boolean isDocumentViewerIntent(Intent intent) {
        ComponentName componentName = intent.getComponent();

        if (componentName != null) {
            // The set of document viewers is rebuilt through the package manager on every call.
            if (getDocumentViewerComponents((Context) ComponentTracker.application).contains(componentName)) {
                return true;
            }
        }

        // Any EXTRA_MIME_TYPES array, whatever its contents, makes the intent count as a
        // document-viewer request.
        if (intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES) != null) {
            return true;
        }

        return false;
    }

    public static Set<ComponentName> getDocumentViewerComponents(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        Intent genericOpenDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*");
        List<ResolveInfo> componentList = packageManager.queryIntentActivities(genericOpenDocument, 0);
        Set<ComponentName> componentSet = new HashSet<ComponentName>();
        if (componentList != null) {
            for (ResolveInfo info : componentList) {
                if (info.activityInfo == null || info.activityInfo.packageName == null || info.activityInfo.name == null) {
                    continue;
                } else {
                    componentSet.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                }
            }
        }
        return componentSet;
    }

    /**
     * Does nothing for a null intent. Otherwise builds a line such as "prefix : data : null ; pkg
     * : null ; componentName : null ; ", adds each EXTRA_INITIAL_INTENTS entry on its own line,
     * and sends the text under the MDX-Intent tag at the level chosen by num.
     */
    public static void logIntent(int num, String s, Intent m_intent) {
        if (null == m_intent) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(" : ");
        Object obj = m_intent.getData();
        sb.append("data : ");
        sb.append((null == obj) ? "null" : obj);
        sb.append(" ; ");

        String pkg = m_intent.getPackage();
        ComponentName name = m_intent.getComponent();

        sb.append("pkg : ");
        sb.append((null == pkg) ? "null" : pkg);
        sb.append(" ; ");

        sb.append("componentName : ");
        sb.append((null == name) ? "null" : name.toString());
        sb.append(" ; ");

        if (null != m_intent.getExtras()) {
            Parcelable[] initialIntents = m_intent.getExtras().getParcelableArray(Intent.EXTRA_INITIAL_INTENTS); //Intent[]
            if (null != initialIntents) {

                for (Parcelable p : initialIntents) {
                    Intent pi = (Intent) p;
                    sb.append('\n').append("  extras Intent = ").append(pi);
                }
            }
        } else {
            // An intent without extras also produces this separate Info message, whatever level
            // was requested.
            LoggingPlugin2.getPlugin().Info(TAG, " nothing in extras of intent " + m_intent.toString());
        }

        switch (num) {
            case INTENT_DETAIL_CRITICAL:
                LoggingPlugin2.getPlugin().Critical("MDX-Intent", sb.toString());
                break;
            case INTENT_DETAIL_ERROR:
                LoggingPlugin2.getPlugin().Error("MDX-Intent", sb.toString());
                break;
            case INTENT_DETAIL_WARNING:
                LoggingPlugin2.getPlugin().Warning("MDX-Intent", sb.toString());
                break;
            case INTENT_DETAIL_INFO:
                LoggingPlugin2.getPlugin().Info("MDX-Intent", sb.toString());
                break;
            case INTENT_DETAIL_DETAIL:
                LoggingPlugin2.getPlugin().Detail("MDX-Intent", sb.toString());
                break;
            default:
                LoggingPlugin2.getPlugin().Debug("MDX-Intent", sb.toString());
                break;
        }

    }
}
