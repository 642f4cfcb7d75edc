/*
 * Loads default policy values from the mvpn_defaults.xml asset into a static map of element name
 * to element text. load reads the whole asset into a string and passes it to parse, which walks
 * the document with an XmlPullParser. parsed becomes true only after a complete walk. Parse and IO
 * errors are logged, not thrown. Later parses add to the same map and overwrite names seen again.
 */
package com.pelvaro.mdx.state;

import android.content.Context;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MvpnDefaults {
    private static HashMap<String, String> policies = new HashMap<>();
    private static String schemaVersion;

    public static boolean parsed = false;

    public static void parse(Reader reader) {
        try {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(reader);

            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only named events reach the switch. After nextText the parser sits on the
                // element's end tag, so the next() below steps past it and leaf end tags never
                // come back here.
                String key = xpp.getName();
                if (key != null) {
                    switch (key) {
                        case "PolicySchemaVersion":
                            schemaVersion = xpp.nextText();
                            break;

                        // Wrapper elements carry no value. Both their start and end tags are
                        // passed over, so their children are read next.
                        case "MobileAppPolicies":
                        case "Policies":
                            break;

                        default:
                            policies.put(key, xpp.nextText());
                            break;
                    }
                }
                eventType = xpp.next();
            }

            parsed = true;

            LoggingPlugin2.getPlugin().Debug("MDX-MVPNDefaults", "mvpn_defaults.xml policies parsed.");
        } catch (XmlPullParserException e) {
            LoggingPlugin2.getPlugin().Error("MDX-MVPNDefaults", e.getMessage());
        } catch (IOException e) {
            LoggingPlugin2.getPlugin().Error("MDX-MVPNDefaults", e.getMessage());
        }
    }

    public static HashMap<String, String> getPolicies () {
        return policies;
    }

    public static void load(final Context appContext) {
        try {
            InputStream is = appContext.getAssets().open("mvpn_defaults.xml");
            parse(new StringReader(readStream(is)));
        } catch (IOException e) {
            LoggingPlugin2.getPlugin().Error("MDX-MVPNDefaults", e.getMessage());
        }
    }

    private static String readStream(InputStream stream){
        // The \A delimiter matches only at the start of input, so one next() returns the whole
        // stream. An empty asset yields an empty string.
        Scanner scanner = new Scanner(stream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
