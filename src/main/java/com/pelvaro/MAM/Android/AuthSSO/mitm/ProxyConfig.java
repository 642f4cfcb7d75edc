package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Start arguments of the secure-browse proxy, handed from the app to CtxMITMService. The tunnel
 * filter and the pinned hosts are built on the service side and are not parcelled.
 */
public class ProxyConfig implements Parcelable {

    public boolean strictMode;
    public boolean fipsMode;
    public boolean directMode;
    public boolean forceRestart;
    public boolean managed;
    public boolean alternateAgent;
    public boolean cookieExpired;
    /** Reverse mode of the tunnel filter: hosts ending in an excluded domain stay off the tunnel. */
    public boolean options;
    public int splitTunnelMode;
    public int pinnedKeyCount = -1;
    public String nsgCookie;
    public String gatewayFqdn;
    public String gatewayHost;
    public String userAgent;
    public String[] excludeDomains;
    public String[] intranetHostArray;
    public String[] intranetAddressArray;
    public List<String> intranetHosts;
    public List<String> intranetAddresses;
    public HashMap<String, ArrayList<String>> pinnedHosts;
    public TunnelRouteFilter tunnelFilter;

    public ProxyConfig() {
    }

    /** Reads the agent's rewrite-mode answer; keys are the field names. */
    public static ProxyConfig fromBundle(Bundle b) {
        ProxyConfig c = new ProxyConfig();
        c.strictMode = b.getBoolean("strictMode");
        c.fipsMode = b.getBoolean("fipsMode");
        c.directMode = b.getBoolean("directMode");
        c.forceRestart = b.getBoolean("forceRestart");
        c.options = b.getBoolean("options");
        c.splitTunnelMode = b.getInt("splitTunnelMode");
        c.pinnedKeyCount = b.getInt("pinnedKeyCount", -1);
        c.nsgCookie = b.getString("nsgCookie");
        c.gatewayFqdn = b.getString("gatewayFqdn");
        c.gatewayHost = b.getString("gatewayHost");
        c.userAgent = b.getString("userAgent");
        c.intranetHostArray = b.getStringArray("intranetHostArray");
        c.intranetAddressArray = b.getStringArray("intranetAddressArray");
        if (c.intranetHostArray != null) {
            c.intranetHosts = Arrays.asList(c.intranetHostArray);
        }
        if (c.intranetAddressArray != null) {
            c.intranetAddresses = Arrays.asList(c.intranetAddressArray);
        }
        return c;
    }

    protected ProxyConfig(Parcel in) {
        boolean[] flags = new boolean[8];
        in.readBooleanArray(flags);
        strictMode = flags[0];
        fipsMode = flags[1];
        directMode = flags[2];
        forceRestart = flags[3];
        managed = flags[4];
        alternateAgent = flags[5];
        cookieExpired = flags[6];
        options = flags[7];
        pinnedKeyCount = in.readInt();
        splitTunnelMode = in.readInt();
        nsgCookie = in.readString();
        gatewayFqdn = in.readString();
        gatewayHost = in.readString();
        userAgent = in.readString();
        excludeDomains = in.createStringArray();
        intranetHostArray = in.createStringArray();
        intranetAddressArray = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBooleanArray(new boolean[] {strictMode, fipsMode, directMode, forceRestart, managed, alternateAgent, cookieExpired, options});
        out.writeInt(pinnedKeyCount);
        out.writeInt(splitTunnelMode);
        out.writeString(nsgCookie);
        out.writeString(gatewayFqdn);
        out.writeString(gatewayHost);
        out.writeString(userAgent);
        out.writeStringArray(excludeDomains);
        out.writeStringArray(intranetHostArray);
        out.writeStringArray(intranetAddressArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProxyConfig> CREATOR = new Creator<ProxyConfig>() {
        @Override
        public ProxyConfig createFromParcel(Parcel in) {
            return new ProxyConfig(in);
        }

        @Override
        public ProxyConfig[] newArray(int size) {
            return new ProxyConfig[size];
        }
    };

    @Override
    public String toString() {
        return "ProxyConfig{gateway=" + gatewayFqdn + ", directMode=" + directMode + ", strictMode=" + strictMode
                + ", fipsMode=" + fipsMode + ", splitTunnelMode=" + splitTunnelMode + ", intranetHosts="
                + Arrays.toString(intranetHostArray) + ", excludeDomains=" + Arrays.toString(excludeDomains) + "}";
    }
}
