package com.pelvaro.nsg.auth.config;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;

/**
 * Parses the gateway's /cfg answer, an XML document:
 * {@code <vpnconfig splitTunnel="n" forcedTimeout="minutes">} with {@code <intranetHost>},
 * {@code <intranetAddress>} (IPv4 address or CIDR) and {@code <dnsSuffix>} children.
 */
public class VpnConfigParser {

    private final VpnSession session;

    public VpnConfigParser(byte[] data, String gateway) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(data), "UTF-8");
        VpnSession result = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("vpnconfig".equals(tag)) {
                result = new VpnSession(URI.create(gateway).getHost());
                result.setSplitTunnelMode(intAttribute(parser, "splitTunnel"));
                result.setForcedTimeoutMinutes(intAttribute(parser, "forcedTimeout"));
            } else if (result == null) {
                throw new XmlPullParserException("Unexpected element " + tag);
            } else if ("intranetHost".equals(tag)) {
                result.getIntranetHosts().add(parser.nextText().trim());
            } else if ("intranetAddress".equals(tag)) {
                result.getIntranetAddresses().add(parser.nextText().trim());
            } else if ("dnsSuffix".equals(tag)) {
                result.getDnsSuffixes().add(parser.nextText().trim());
            }
        }
        session = result;
    }

    private static int intAttribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public VpnSession getSession() {
        return session;
    }
}
