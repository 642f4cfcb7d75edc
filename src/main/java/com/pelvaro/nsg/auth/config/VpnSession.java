package com.pelvaro.nsg.auth.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvaro.MAM.Android.AuthSSO.proxy.IpRange;

import java.util.ArrayList;
import java.util.List;

/**
 * The VPN configuration the gateway hands out after login (/cfg): which hosts and address ranges
 * are behind it, how DNS is split, and when the session is forced to end.
 */
public class VpnSession implements Parcelable {

    private String gatewayHost;
    private int gatewayPort = 443;
    private String userAgent;
    private int splitTunnelMode;
    private int forcedTimeoutMinutes;
    private List<String> intranetHosts = new ArrayList<>();
    private List<String> intranetAddresses = new ArrayList<>();
    private List<String> dnsSuffixes = new ArrayList<>();

    public VpnSession(String gatewayHost) {
        this.gatewayHost = gatewayHost;
    }

    public String getGatewayHost() {
        return gatewayHost;
    }

    public int getGatewayPort() {
        return gatewayPort;
    }

    public void setPort(int port) {
        this.gatewayPort = port;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** 0 none, 1 by routes, 2 all names resolved by the gateway, 3 names by DNS suffix. */
    public int getSplitTunnelMode() {
        return splitTunnelMode;
    }

    void setSplitTunnelMode(int mode) {
        this.splitTunnelMode = mode;
    }

    public int getForcedTimeoutMinutes() {
        return forcedTimeoutMinutes;
    }

    void setForcedTimeoutMinutes(int minutes) {
        this.forcedTimeoutMinutes = minutes;
    }

    public List<String> getIntranetHosts() {
        return intranetHosts;
    }

    public List<String> getIntranetAddresses() {
        return intranetAddresses;
    }

    public List<String> getDnsSuffixes() {
        return dnsSuffixes;
    }

    /** An address inside one of the intranet ranges (IPv4 address or CIDR entries). */
    public boolean isInternalAddress(String address) {
        for (String range : intranetAddresses) {
            try {
                IpRange ipRange = new IpRange(range, true);
                ipRange.setInclusiveHostCount(true);
                if (ipRange.getInfo().isInRange(address)) {
                    return true;
                }
            } catch (IllegalArgumentException ignored) {
                // not an IPv4 range
            }
        }
        return false;
    }

    protected VpnSession(Parcel in) {
        gatewayHost = in.readString();
        gatewayPort = in.readInt();
        userAgent = in.readString();
        splitTunnelMode = in.readInt();
        forcedTimeoutMinutes = in.readInt();
        in.readStringList(intranetHosts);
        in.readStringList(intranetAddresses);
        in.readStringList(dnsSuffixes);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(gatewayHost);
        out.writeInt(gatewayPort);
        out.writeString(userAgent);
        out.writeInt(splitTunnelMode);
        out.writeInt(forcedTimeoutMinutes);
        out.writeStringList(intranetHosts);
        out.writeStringList(intranetAddresses);
        out.writeStringList(dnsSuffixes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VpnSession> CREATOR = new Creator<VpnSession>() {
        @Override
        public VpnSession createFromParcel(Parcel in) {
            return new VpnSession(in);
        }

        @Override
        public VpnSession[] newArray(int size) {
            return new VpnSession[size];
        }
    };
}
