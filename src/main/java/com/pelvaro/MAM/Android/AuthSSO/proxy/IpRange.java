package com.pelvaro.MAM.Android.AuthSSO.proxy;

/**
 * An IPv4 address or CIDR route ("a.b.c.d" or "a.b.c.d/n"); getInfo().isInRange tells whether an
 * address falls in it. In strict mode a route without a prefix matches only itself.
 */
public class IpRange {

    private final int address;
    private final int mask;
    private boolean inclusiveHostCount;

    public IpRange(String route, boolean strict) {
        String[] parts = route.trim().split("/");
        int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : (strict ? 32 : defaultBits(parts[0]));
        if (bits < 0 || bits > 32) {
            throw new IllegalArgumentException("Invalid prefix in " + route);
        }
        this.mask = bits == 0 ? 0 : (int) (0xFFFFFFFFL << (32 - bits));
        this.address = toInt(parts[0]) & mask;
    }

    public void setInclusiveHostCount(boolean inclusive) {
        this.inclusiveHostCount = inclusive;
    }

    public RangeInfo getInfo() {
        return new RangeInfo();
    }

    /** Class-based prefix for a route written without one: 8, 16 or 24 by its first octet. */
    private static int defaultBits(String ip) {
        int first = toInt(ip) >>> 24;
        return first < 128 ? 8 : (first < 192 ? 16 : 24);
    }

    static int toInt(String ip) {
        String[] octets = ip.trim().split("\\.");
        if (octets.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ip);
        }
        int value = 0;
        for (String octet : octets) {
            int n = Integer.parseInt(octet);
            if (n < 0 || n > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + ip);
            }
            value = (value << 8) | n;
        }
        return value;
    }

    public class RangeInfo {
        /** Network and broadcast addresses count only with an inclusive host count (or /31, /32). */
        public boolean isInRange(String ip) {
            int value;
            try {
                value = toInt(ip);
            } catch (IllegalArgumentException e) {
                return false;
            }
            if ((value & mask) != address) {
                return false;
            }
            if (inclusiveHostCount || (~mask) <= 1) {
                return true;
            }
            int host = value & ~mask;
            return host != 0 && host != ~mask;
        }
    }
}
