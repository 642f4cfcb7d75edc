package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.proxy.IpRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class establishes rules, based on Routes List, Excluded Routes List, Suffix List, Reverse Suffix List
 * and Do Not Tunnel List, which specify if a connection to a host name or IP address needs to use the
 * secure tunnel or not. The rules applied are as follow:
 * 1) If Routes List is empty, an IP address is not tunneled if it matches one of the Excluded Routes.
 * 2) Else:
	2a) An IP address is tunneled only if it matches one of the Routes and none of the Excluded Routes; and
	2b) In reverse mode, a host name containing a dot is not tunneled if it ends with one of the
		Reverse Suffixes; otherwise
	2c) A host name containing a dot is tunneled only if it ends with one of the Suffixes
		(case-insensitive), unless the Suffix List is empty.
 * 3) Finally, a host name that contains any entry of the Do Not Tunnel List (case-insensitive) is not tunneled.
 */
public class TunnelRouteFilter {

	protected static final Pattern ipv4Pattern = Pattern.compile(
			"^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

	/**
	 * Full eight-group IPv6 form only. The "::" shorthand is handled by ipv6CompressedPattern.
	 */
	private static final Pattern ipv6Pattern = Pattern.compile(
			"^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");

	/**
	 * The prefix after '/' is only checked to be one to three digits. Its numeric range is left to
	 * IpRange.
	 */
	protected static final Pattern ipv4CidrPattern = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}/(\\d{1,3})");

	/**
	 * Matches addresses with a single "::", such as "fe80::1" or "::". The groups on either side
	 * are optional.
	 */
	private static final Pattern ipv6CompressedPattern = Pattern.compile(
			"^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");
	
	private static Logger log = Logger.getInstance();

	/**
	 * Routes list of IP addresses or CIDRs.
	 * If it contains elements and an IP Address does not match one of them
	 * then canTunnel() returns FALSE.
	 */
	List<String> routes;
	
	/**
	 * Excluded Routes list of IPv4 addresses or CIDRs.
	 * If an IP Address matches one of the Excluded Routes then
	 * canTunnel() returns FALSE.
	 */
	List<String> excludedRoutes;
	
	/**
	 * Suffix list for host names. If Routes list is not empty, reverse mode is off and the list
	 * is not empty, a host name is tunneled only if it ends with one of the suffixes.
	 */
	List<String> suffixes;
	
	/**
	 * flag holding whether host names are matched against the reverse suffixes instead of the suffixes
	 */
	boolean reverseMode;	
	
	/**
	 * Suffix list for host names used in reverse mode. If Routes list is not empty and a host name
	 * ends with one of the suffixes, then canTunnel() returns FALSE.
	 */
	List<String> reverseSuffixes;
	
	/**
	 * List of host name parts that should not be tunneled. If a host name contains one of them
	 * then canTunnel() returns FALSE.
	 */
	List<String> doNotTunnel;

	/**
	 * Instantiates class with optionally NULL Routes List, Excluded Routes List, Suffix List,
	 * reverse mode flag, Reverse Suffix List and Do Not Tunnel List.
	 * Entries of the Excluded Routes List that are not an IPv4 address or IPv4 CIDR are filtered out.
	 * 
	 * @param routes ArrayList of strings, where each string represents an address or CIDR (may be NULL)
	 * @param exRoutes ArrayList of strings, where each string represents an IPv4 address or CIDR (may be NULL)
	 * @param suffixList ArrayList of strings, where each string represents a suffix (may be NULL)
	 * @param mode reverse mode flag
	 * @param reverseSuffixes ArrayList of strings, where each string represents a suffix (may be NULL)
	 * 		  (but have no effect if mode is off.)
	 * @param doNotTunnel ArrayList of strings, where each string represents a hostname that should not be tunneled
	 */
	public TunnelRouteFilter(List<String>  routes,
							 List<String>  exRoutes,
							 List<String> suffixList,
							 boolean mode,
							 List<String> reverseSuffixes,
							 List<String> doNotTunnel) {

        // Null lists become empty lists, so later checks only need isEmpty(). Non-null lists are
        // stored as given, so later changes by the caller change the filtering.
        this.routes = ((routes == null) ? (new ArrayList<String>()) : routes);
		// Only the excluded list is reduced to IPv4 entries. The routes list keeps IPv6 entries.
		this.excludedRoutes = ((exRoutes == null) ? (new ArrayList<String>()) : filterIpv4Routes(exRoutes));
		this.suffixes = ((suffixList == null) ? (new ArrayList<String>()) : suffixList);
		this.reverseMode = mode;
		this.reverseSuffixes = ((reverseSuffixes == null) ? (new ArrayList<String>()) : reverseSuffixes);
		this.doNotTunnel = ((doNotTunnel == null) ? (new ArrayList<String>()) : doNotTunnel);
		
	}

	/**
	 * Instantiates class with default empty values for all the tunneling filters
	 */
	public TunnelRouteFilter() {
		this(null, null, null, false, null, null);
	}
	
	/**
	 * Check whether passed value is an IPv4 address or an IPv4 CIDR
	 * 
	 * @param value the IPv4 address or CIDR the check
	 * @return true if passed param is an IPv4 address or CIDR
	 */
	protected boolean isIpv4OrCidr(String value) {

        return (ipv4Pattern.matcher(value).matches() ||
                ipv4CidrPattern.matcher(value).matches());
    }

	/**
	 * Removes entries that are not IPv4 address or IPv4 CIDR
	 * 
	 * @param source is a list of IPv4 ip:netmask route
	 * 
	 * @return list containing only IPV4 ip or CIDR based routes
	 */
	protected List<String> filterIpv4Routes(List<String> source) {

		// Keeps the input order and leaves the source list unchanged.
		List<String> result = new ArrayList<String>(source.size());

		for(String route : source) {
			if (this.isIpv4OrCidr(route)) {
				result.add(route);
			}
		}

		log.debug("MDX-MITM-SplitTunnel", "Filtered routes with only IPv4 : " + result);
		return result;
	}

	/**
	 * Check whether passed value is an IPv4 or IPv6 address
	 * 
	 * @param value the IP address the check
	 * @return true if passed param is an IPv4 or IPv6 address
	 */
	private boolean isIpAddress(String value) {
		return ipv4Pattern.matcher(value).matches()
				|| ipv6Pattern.matcher(value).matches() || ipv6CompressedPattern.matcher(value).matches();
	}

	/**
	 * Indicates whether the secure tunnel should be used to connect the given host name or IPv4 address,
	 * according to the routing rules used to instantiate the class.
	 * 
	 * @param hostOrIp either the host name or the IPv4 address (dotted) to apply filters to
	 * 
	 * @return TRUE if and only if, according to the routes filtering rules as documented on the 
	 * {@link com.pelvaro.MAM.Android.AuthSSO.mitm.TunnelRouteFilter class} description page, the host name 
	 * or the IPv4 address should use the tunnel
	 */
	public boolean canTunnel(String hostOrIp) {

		// Defaults to tunneled. Only the steps below can turn it off, apart from the suffix step,
		// which resets it.
		boolean tunnel = true;

		/*
		 *  (1) Invalid hostOrIp
		 */
		if (null == hostOrIp || 0 == hostOrIp.length()) {
			log.warn("MDX-MITM-SplitTunnel", "Internal error - invalid host");
			// A null or empty host is never tunneled.
			tunnel = false;
		}
		else {	/* hostOrIp is not null */

	        // Excluded routes apply only to IP literals. Host names are never matched against
	        // them. The excluded list is parsed with strict false.
	        boolean excluded = (isIpAddress(hostOrIp)) ? isInRange(this.excludedRoutes, hostOrIp, false) : false;

			// With no routes, host names stay tunneled unless step (6) drops them.
			if (this.routes.isEmpty()) {

				/*
				 *  (2) Check for matches based on Excluded Routes list
				 */
				if (excluded) {
					tunnel = false;
				}

			}		/* this.routes is empty*/
			else {
				// Routes are parsed with strict true. An IP literal must match at least one route.
				if (isIpAddress(hostOrIp)) {

					/*
					 * (3) IP address must be in the routes and not excluded
					 */
					if (excluded||
							!(isInRange(this.routes, hostOrIp, true))){
						tunnel = false;
					}
				}
				else {
					/*
					 * (4) Reverse match against the set suffixes
					 */
					if (this.reverseMode) {
						// Host names without a dot, such as "intranet", skip the suffix checks.
						// Reverse suffixes are compared case-sensitively.
						if (!this.reverseSuffixes.isEmpty() && hostOrIp.contains(".")) {
							for (String endswith : this.reverseSuffixes) {
								if (hostOrIp.endsWith(endswith)) {
									tunnel = false;
									break;
								}
							}
						}
					}
					/* (5) Positive match against the set suffixes
					 */

					else if (!this.suffixes.isEmpty() && hostOrIp.contains(".")) {
							// Lowercasing makes this match case-insensitive. Steps (6) and the log
							// also see the lowered name.
							hostOrIp = hostOrIp.toLowerCase();
							// Starts from not tunneled, and only a matching suffix restores it.
							// With suffix ".corp.example", "a.corp.example" is tunneled and
							// "a.other.example" is not.
							tunnel = false;
							for (String endswith : this.suffixes) {
								if (hostOrIp.endsWith(endswith.toLowerCase())) {
									tunnel = true;
									break;
								}
							}
					}
				}
			}
			/*
			 * (6) Host names listed as not to be tunneled
			 */
			if (!isIpAddress(hostOrIp)) {
				hostOrIp = hostOrIp.toLowerCase();
				for (String host : this.doNotTunnel) {
					if (hostOrIp.contains(host.toLowerCase())) {
						tunnel = false;
						break;
					}
				}
			}
			log.info("MDX-MITM-SplitTunnel", "can tunnel " + hostOrIp + " : " + (tunnel ? "true" : "false"));
		}
		return tunnel;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("Suffix List: ").append(this.suffixes);
		sb.append("Route List: ").append(this.routes);
		sb.append("Excluded Route List: ").append(this.excludedRoutes);
		sb.append("Reverese Excluded Route List: ").append(this.reverseSuffixes);
		sb.append("Do Not Tunnel: ").append(this.doNotTunnel);
		
		return sb.toString();
	}

    /**
     * Returns true on the first route that contains target, and false for an empty list. A new
     * IpRange is built for each entry on every call.
     */
    private boolean isInRange(List<String> routes, String target, boolean strict) {
        boolean result = false;
        for(String rawRoute : routes) {
            IpRange ipRange = new IpRange(rawRoute,strict);
            ipRange.setInclusiveHostCount(true);
            if(ipRange.getInfo().isInRange(target)) {
                log.info("MDX-MITM-SplitTunnel", target + "in Range");
                return true;
            }
        }
        return result;
    }


}
