package com.pelvaro.sharefile.api.constants;

/* Stand-in for the file-service SDK (outside code that no registry serves): zone to domain lookup, the same as ServiceDomains.getDomain. */
public class a {
    public static String b(String zone) {
        return ServiceDomains.getDomain(zone);
    }
}
