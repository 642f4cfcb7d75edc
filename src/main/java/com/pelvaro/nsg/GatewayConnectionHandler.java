/*
 * Routes socket calls, keyed by an integer fd, to TLS connections tunneled through a gateway, and
 * decides whether name lookups and destination addresses go through that gateway or stay local.
 * connect builds a TcpConnection and registers it in connections. send, recv, select, close and
 * the status queries then look it up by the same fd, and close removes it. DNS is a two-step
 * exchange: sendDNSRequest leaves either a ready answer in dnsResponses or a GatewayDnsContext in
 * dnsSockets, and receiveDNSResponse consumes and removes that entry. A scheduled resolver,
 * started once by initializeWhitelistDomainResolver, keeps whitelistIps filled with bypass-host
 * addresses so isInternalIp keeps them out of the tunnel.
 */
package com.pelvaro.nsg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.DNSCache;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.networking.SecureBrowseInvocationHandler;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.auth.config.VpnSession;
import com.pelvaro.nsg.nio.TcpConnection;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@KeepPublicClassPublicMembers
public class GatewayConnectionHandler {
	/**
	 * Open tunneled connections by caller fd; connect replaces and closes any earlier entry for
	 * the same fd, close removes it.
	 */
	static private Map<Integer, TcpConnection>  connections = new ConcurrentHashMap<Integer, TcpConnection>();
	/**
	 * Pending gateway lookups by fd, added by sendDNSRequest only when it succeeds and removed by
	 * receiveDNSResponse.
	 */
	static private Map<Integer, GatewayDnsContext>  dnsSockets = new ConcurrentHashMap<Integer, GatewayDnsContext>();
	/**
	 * Ready answers for whitelisted names by fd; receiveDNSResponse checks this map before
	 * dnsSockets and removes what it returns.
	 */
	static private Map<Integer,String> dnsResponses = new ConcurrentHashMap<Integer,String>();
	/**
	 * Resolved address mapped to its bypass host name; the resolver replaces the whole map at
	 * once, so a reader sees either the old set or the new one.
	 */
	static private Map<String,String> whitelistIps = new ConcurrentHashMap<String,String>();
	/**
	 * Taken only around the swap of whitelistIps; lookups in that map do not take it.
	 */
	static private final Object lock = new Object();
	/**
	 * Stays null until the first initializeWhitelistDomainResolver call, and that null check is
	 * what limits setup to one run.
	 */
	static private ScheduledExecutorService scheduler = null;
	/**
	 * Opened at the end of every resolver run, whatever the outcome, and waited on by
	 * initializeWhitelistDomainResolver for the first run.
	 */
	static private ConditionVariable whitelistResolved = new ConditionVariable(false);
	
	private GatewayConnectionHandler() {
		throw new IllegalStateException("GatewayConnectionHandler should not be instantiated");
	}
	
	/**
	 * Returns the code from TcpConnection.connect, or -1 without connecting when the session is
	 * expired or the destination is not IPv4; b is handed to the TcpConnection unchanged.
	 */
	static public int connect(int fd, String strDstIP, int iDstPort, boolean b) {
		int result = -1;
		
		if (NetworkingPlugin2.getCookieExpired()) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "Gateway session expired, refusing connection for: " + strDstIP + ":" + iDstPort);
			return result;
		}
		
		// isIpv4Address also returns false for names that fail to resolve, so those are refused
		// here too.
		if (!isIpv4Address(strDstIP)) {
			 // currently NSG is IPv4 only
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "Rejecting connection to IPv6 host: " + strDstIP);
			return result;
		}

		// Getting the textual ipv4 address of the host... ipv6 was rejected above
		String dst_ip = toHostAddress(strDstIP);
		LoggingPlugin2.getPlugin().Debug10("MDX-GWConnectionHandler", "Fd= " + fd + " DestIP = " + dst_ip + " destport = " + iDstPort);
		// At this point dst_ip is a known IPv4 address.

		TcpConnection conn = new TcpConnection(dst_ip, iDstPort, b);
		result = conn.connect();
		// A result of 0 registers the connection, and -2 is registered as well when b is false;
		// any other code, or -2 with b true, closes it. For example -1 closes, while -2 with b
		// false is kept for later isConnectPending and select calls.
		if ((result != 0) && ((result != -2) || (b == true))) {
			LoggingPlugin2.getPlugin().Error("MDX-GWConnectionHandler", "Closing connection: connect failed for socket fd =" + fd);
			conn.close(false);
		} else {
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Adding SSL context for fd = " + fd);
			// put returns the connection previously held for this fd, which is closed so each fd
			// maps to at most one open connection.
			TcpConnection oldSC = connections.put(fd, conn);
			if (oldSC != null) {
				LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "Closing previous SSL context for fd = " + fd);
				oldSC.close(false);		// just in case
			}
		}
		return result;
	}
	
	/**
	 * Writes i bytes of buf through the fd's connection and returns TcpConnection.send's result,
	 * or -1 when the session is expired or the fd is not registered.
	 */
	static public int send(int fd, byte[] buf, int i) {
		int l = -1;
		
		if (NetworkingPlugin2.getCookieExpired()) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "Gateway session expired, refusing send data for fd: " + fd);
			return l;
		}
		
		LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Sending to gateway Fd= " + fd + " len = " + i);
		TcpConnection sc = connections.get(fd);
		if (sc != null) {
			l = sc.send(buf, i);
		} else {
			l = -1;
		}
		LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "send ret value = " + l);
		return l;
	}
	
	/**
	 * Reads up to i bytes into buf through the fd's connection; b goes to receive unchanged, and
	 * -1 means expired session or unknown fd.
	 */
	static public int recv(int fd, byte[] buf, int i, boolean b) {
		int l = -1;
		
		if (NetworkingPlugin2.getCookieExpired()) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "Gateway session expired, refusing recv data for fd: " + fd);
			return l;
		}
		
		LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "FD= " + fd + " Trying to recv " + i + " bytes");
		TcpConnection sc = connections.get(fd);
		if (sc != null) {
			l = sc.receive(buf, i, b);
		} else {
			l = -1;
		}
		LoggingPlugin2.getPlugin().Debug10("MDX-GWConnectionHandler", "Received from gateway Fd= " + fd + " len = " + l);
		return l;
	}
	
	/**
	 * Always returns 0, even for an fd that was never registered; the entry is removed before
	 * closing, so later lookups for this fd already miss.
	 */
	static public int close(int fd) {
		int i = 0;
		LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Closing backend connection FD= "+fd);
		TcpConnection sc = connections.remove(fd);
		if (sc != null) {
			sc.close(true);
		}
		return i;
	}
	
	/**
	 * Returns one flag word per readFds slot, and write flags are OR-ed into the same index, so
	 * writeFds must be no longer than readFds. Slots with non-positive or unregistered fds stay 0.
	 */
	static public int[] select(int[] readFds, int[] writeFds) {
		int[] fds = new int[readFds.length];
		int j = 0;   
		for(int i : readFds ) {
			if(i>0) {
				TcpConnection sc = connections.get(i);
				if (sc != null ) {
					// 2048 marks a registered fd. Then 1 is added for a connected socket with
					// data, 0x80 when available returns -2 and 0x40 when it returns -1; for
					// example, connected with 10 bytes waiting gives 2049.
					fds[j] |=  2048;
					int availSize = sc.available();
					boolean isOnline =  sc.isConnected();
					if (isOnline && availSize > 0) {     
						fds[j] |=  1;
					} else if (availSize == -2) {
						fds[j] |= 0x80;
					} else if(availSize ==  -1) {
						fds[j] |= 0x40;
					}
				}
			}
			j++;
		}
		int k =0;
		for (int i : writeFds) {
			if (i > 0) {
				TcpConnection sc = connections.get(i);
				if (sc != null) {
					// 0x800 equals the 2048 from the read loop, so an fd in the same slot of both
					// arrays carries that bit once.
					fds[k] |=  0x800;
					boolean isOnline = sc.isConnected();
					// && binds tighter than ||, so a failed connect sets 2 even when the socket is
					// not connected; connected and writable at index 0 gives 0x802.
					if (isOnline && sc.isWritable() || sc.hasConnectFailed()) {
						fds[k] |=  2;
					}
				}
			}
			k++;
		}
		return fds;
	}
	
	/**
	 * 0 for an unknown fd, otherwise TcpConnection.available, which may be negative as the select
	 * checks show.
	 */
	static public int dataAvailable(int fd) {
		TcpConnection sc = connections.get(fd);
		return sc == null ? 0 : sc.available();
	}
	
	/**
	 * True only when the address is not whitelisted, a session configuration exists, and that
	 * configuration reports the address as internal. The whitelist test comes first, so
	 * bypass-host addresses are never tunneled.
	 */
	static public boolean isInternalIp(String strDstIP) {
		String strDstDomain = toHostAddress(strDstIP);
		boolean result = false;
		if (isWhitelistedIp(strDstDomain)) {
			LoggingPlugin2.getPlugin().Detail("MDX-GWConnectionHandler", "Not tunneling whitelisted domain IP: "+ strDstDomain);
		} else if (NetworkingPlugin2.getNSGConfig() == null) {
			LoggingPlugin2.getPlugin().Detail("MDX-GWConnectionHandler", "Null MVPN Configuration, could not check if traffic to " + strDstDomain + " needs to be tunneled");
		} else {
			LoggingPlugin2.getPlugin().Detail("MDX-GWConnectionHandler", "Checking if traffic to "+ strDstDomain + " needs to be tunneled");
			result = NetworkingPlugin2.getNSGConfig().isInternalAddress(strDstDomain);
		}
		return result;
	}
	
	static public boolean isGatewayTCPSocket(int fd) {
		TcpConnection sc = connections.get(fd);
		return sc != null;
	}
	
	static public boolean isGatewayDNSSocket(int fd) {
		GatewayDnsContext sc = dnsSockets.get(fd);
		boolean result = false;
		if (sc != null) {
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Socket (%d) %s", new Object[]{fd, "is a Gateway DNS socket"}));
			result = true;
		}
		return result;
	}
	
	/**
	 * False for an unregistered fd as well as for a registered one that is not connected.
	 */
	static public boolean isConnected(int fd) {
		TcpConnection sc = connections.get(fd);
		boolean result = false;
		if (sc != null) {
			result = sc.isConnected();
			if (!result)
				LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Socket (%d) %s", new Object[]{fd, "is not connected"}));
		}
		return result;
	}
	
	static public boolean isConnectPending(int fd) {
		TcpConnection sc = connections.get(fd);
		boolean result = false;
		if (sc != null) {
			result = sc.isConnectPending();
			if (result)
				LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Socket (%d) %s", new Object[]{fd, "has connect pending"}));
		}
		return result;
	}
	
	static public boolean hasConnectFailed(int fd) {
		TcpConnection sc = connections.get(fd);
		boolean result = false;
		if (sc != null) {
			result = sc.hasConnectFailed();
			if (result)
				LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Socket (%d) %s", new Object[]{fd, "connect has failed"}));
		}
		return result;
	}
	
	static public boolean isBlocking(int fd) { 
		TcpConnection sc = connections.get(fd);
		boolean isBlocking = false;
		if (sc != null) {
			isBlocking = sc.isBlocking();
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Socket (%d) %s", new Object[]{fd, "is " + (isBlocking ? "blocking" : "non-blocking")}));
		}
		return isBlocking;
	}
	
	static public void setBlocking(int fd, boolean isBlocking) {
		TcpConnection sc = connections.get(fd);
		if (sc != null) {
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Making socket("+fd+") "+(isBlocking ? "blocking" : "non-blocking"));
			sc.setBlocking(isBlocking);
		}
	}
	
	static public void setReceiveTimeout(int fd, int timeout) {
		TcpConnection sc = connections.get(fd);
		if(sc != null) {
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Setting socket("+fd+")  receive timeout: "+timeout);
			sc.setReceiveTimeout(timeout);
		}
	}
	
	/**
	 * Only -1 counts as no timeout; any other value, including 0, is reported as set.
	 */
	static public boolean isReceiveTimeoutSet(int fd) { 
		TcpConnection sc = connections.get(fd);
		boolean result = false;
		if(sc != null) {
			int timeout = sc.getReceiveTimeout();
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "socket("+fd+")  receive timeout: "+timeout);
			result = (timeout != -1);
		}
		return result;
	}
	
	/**
	 * The name is the second space-separated token of input. The gateway's own host always
	 * resolves locally. Split-tunnel mode 2 sends every other name to the gateway, mode 3 sends
	 * only names accepted by matchesDnsSuffix, and any other mode keeps the lookup local.
	 */
	static public boolean isDNSRemote(String input) {
		boolean result = false;
		VpnSession nsgConfig = NetworkingPlugin2.getNSGConfig();
		String fqdn = extractDnsName(input);
		if (isGatewayHost(fqdn)) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "DNS request for gateway fqdn: " + fqdn + " is local");
		} else if ((nsgConfig.getSplitTunnelMode() == 2) ||
				(nsgConfig.getSplitTunnelMode() == 3 && matchesDnsSuffix(nsgConfig, fqdn)) ) {
			// Check if FQDN resolution should be sent to Gateway
			result = true;
		} else {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "DNS request is local: " + fqdn);
		}
		return result;
	}
	
	/**
	 * Compares fqdn, ignoring case, with the host part of the gateway URI; a URI that fails to
	 * parse counts as no match.
	 */
	private static boolean isGatewayHost(String fqdn) {
		boolean isGatewayHost = false;
		try {
			URI uri = new URI(NetworkingPlugin2.getGatewayFQDN());
			String host = uri.getHost();
			isGatewayHost = host.equalsIgnoreCase(fqdn);
		} catch (URISyntaxException e) {
			LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler",
					"Failed to parse gateway FQDN: "
							+ NetworkingPlugin2.getGatewayFQDN());
		}
		return isGatewayHost;
	}
	
	/**
	 * True when the name equals, ignoring case, any bypassHosts entry or authorityHost.
	 */
	private static boolean isWhitelistedDomain(String strDstDomain) {
		boolean isWhitelisted = false;
		for (String s : SecureBrowseInvocationHandler.bypassHosts) {
			if (s.equalsIgnoreCase(strDstDomain)) {
				isWhitelisted = true;
				break;
			}
		}

		// the authority host is always resolved locally
		if(strDstDomain.equalsIgnoreCase(IntuneUtils.authorityHost)) {
			isWhitelisted = true;
		}
		return isWhitelisted;
	}

	/**
	 * Thrown by resolveWhitelist after a partial failure so that run can schedule a retry.
	 */
	static private class WhitelistResolveException extends Exception {
		WhitelistResolveException() {
			super();
		}
	}
	
	/**
	 * Runs on scheduler, once at start and then every 300000 ms after the previous run ends;
	 * cacheWhitelistDns also calls run directly on the caller's thread, and both paths share
	 * retriesLeft.
	 */
	static private Runnable whitelistResolver = new Runnable() {
		// Retry budget, reset to 3 after a success or once it runs out. For example, failures
		// starting at 3 reschedule at 2, 1 and 0, and the fourth failure resets it without
		// rescheduling.
		private int retriesLeft = 3;
		// Builds a fresh map and swaps it in even when some hosts failed, so the ones that
		// resolved take effect while a retry is pending; the exception is thrown only after the
		// swap.
		private void resolveWhitelist() throws WhitelistResolveException {
			boolean result = true;
			ConcurrentHashMap<String, String> nextWhitelistIps = new ConcurrentHashMap<String, String>(
					SecureBrowseInvocationHandler.bypassHosts.length);
			for (String h : SecureBrowseInvocationHandler.bypassHosts) {
				// &= instead of && so every host is still tried after one fails.
				result &= resolveHost(h, nextWhitelistIps);
			}
			
			if(IntuneUtils.authorityHost != null) {
			    result &= resolveHost(IntuneUtils.authorityHost, nextWhitelistIps);
			}
			
			synchronized (lock) {
				whitelistIps = nextWhitelistIps;
			}
			if (!result) {
				throw new WhitelistResolveException();
			}
		}
		
		// Returns false only when the lookup throws UnknownHostException; every address found is
		// cached for 300000 ms, matching the refresh delay, and mapped back to host.
		private boolean resolveHost(String host, Map<String, String> nextWhitelistIps) {
			boolean result = true;
			// A host already in DNSCache counts as resolved and keeps its current addresses, plus
			// the cached one, in the new map.
			String cachedValue = DNSCache.getDNSFromCache(host);
			if (cachedValue == null) {
				try {
					InetAddress[] addresses = InetAddress.getAllByName(host);
					for (InetAddress address : addresses) {
						String sAddress = address.getHostAddress();
						DNSCache.addDNSToCache(host, sAddress, 300000L);
						nextWhitelistIps.put(sAddress, host);
						LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Added whitelisted domain: "+host+"["+sAddress+"] to map");
					}
				} catch (UnknownHostException e) {
					result = false;
					LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "Could not resolve ["+host+"]");
				}
			} else {
				// Reads the live whitelistIps to carry over this host's earlier addresses, since
				// the cache lookup returns a single value.
				for (Map.Entry<String, String> entry : whitelistIps.entrySet()) {
					if (host.equals(entry.getValue())) {
						nextWhitelistIps.put(entry.getKey(), host);
					}
				}
				nextWhitelistIps.put(cachedValue, host);
			}
			return result;
		}

		// Checks for an active or connecting network first; without one it reschedules after one
		// minute instead of resolving. Both retry paths add one-off runs next to the fixed-delay
		// schedule.
		public void run() {
			ConnectivityManager cm = (ConnectivityManager)((Context)ComponentTracker.application).getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if ( (netInfo != null) && netInfo.isConnectedOrConnecting()) {
				try {
					resolveWhitelist();	
					retriesLeft = 3;	// we're done
				} catch (WhitelistResolveException e1) {
					if (retriesLeft > 0) {
						--retriesLeft;
						LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Could not resolve some hosts, will try again");
						scheduler.schedule(this, 30, TimeUnit.SECONDS);
					} else {
						retriesLeft = 3;	// we're done for now
						LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "Still could not resolve some hosts. Giving up until next refresh interval");
					}
				} catch (Exception e2) {
					LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "Exception occurred during whitelist resolution", e2);
				}
			} else {
				if (retriesLeft > 0) {
					--retriesLeft;
					LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Network not connected, will try again");
					scheduler.schedule(this, 1, TimeUnit.MINUTES);
				} else {
					retriesLeft = 3;	// we're done for now
					LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Network still not connected. Giving up until next refresh interval");
				}
			}
			// Opened on every path, including failure and reschedule, so the first wait ends when
			// the first attempt finishes, not when it succeeds.
			whitelistResolved.open();
		}
		
	};
	
	/**
	 * An exact string key lookup, so the address must be in the textual form that getHostAddress
	 * produced when the map was filled.
	 */
	static private boolean isWhitelistedIp(String strDstDomain) {
		return (whitelistIps.get(strDstDomain) != null);
	}
	
	/**
	 * Only the first call does anything. It starts the resolver immediately and then blocks the
	 * caller up to 500 ms for that first run; a timeout is only logged, and resolution carries on
	 * in the background.
	 */
	static public void initializeWhitelistDomainResolver(Context context) {
		if (scheduler == null) {
			long t1 = System.currentTimeMillis();
			scheduler = Executors.newScheduledThreadPool(1);
			// Closed before scheduling so the wait below depends only on this first run opening
			// it.
			whitelistResolved.close();
			scheduler.scheduleWithFixedDelay(whitelistResolver, 0L, 300000L, TimeUnit.MILLISECONDS);
			
			if(whitelistResolved.block(500L)) {
				long t2 = System.currentTimeMillis();
				LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "first whitelist domain resolution finished in " +(t2-t1)+"ms");
			} else {
				LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "first whitelist domain resolution timed out after 500ms");
			}
		}		
	}

	/**
	 * Match the dns suffix with the supplied fqdn.
	 * 
	 * The fqdn matches a suffix it ends with when it is at least two characters longer than that suffix.
	 */
	private static boolean matchesDnsSuffix(VpnSession nsgConfig, String fqdn) {
		// Empty names give false and dotless names give true, whatever the suffixes. With suffix
		// ".corp.example" (13 characters), "a.corp.example" differs by 1 and does not match, while
		// "ab.corp.example" differs by 2 and matches. The loop does not stop early, but it only
		// ever sets result to true.
		boolean result = false;
		if (!TextUtils.isEmpty(fqdn)) {
			if (!fqdn.contains(".")) {
				// All single word FQDNs should be delivered to Gateway though they may not match any dns Suffix
				result = true;
			} else if (nsgConfig.getDnsSuffixes() != null && !nsgConfig.getDnsSuffixes().isEmpty()) {
				LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", String.format("Checking if DNS request \"%s\" should be sent to Gateway", fqdn));
				for (String s : nsgConfig.getDnsSuffixes()) {
					if (fqdn.length() - s.length() > 1 && fqdn.endsWith(s)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Whitelisted names are answered from the local cache into dnsResponses and return true even
	 * when the session is expired, because that check comes first. Otherwise an expired session
	 * returns false. A cache hit stores the address without a gateway round trip; a miss sends a
	 * request, and the context is stored only when result is true.
	 */
	static public boolean sendDNSRequest(int fd, String strHttp) {
		boolean result = true;
		String fqdn = extractDnsName(strHttp);
		if (isWhitelistedDomain(fqdn)) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "DNS request for whitelisted fqdn: " + fqdn + " is local");
			cacheWhitelistDns(fd,fqdn);
		} else if (NetworkingPlugin2.getCookieExpired()) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "Gateway session expired, refusing DNS request for: " + fqdn);
			return false;
		} else {
			// The constructor opens a TLS connection to the gateway before the cache is checked,
			// so even a cache hit holds a connection until receiveDNSResponse closes it.
			GatewayDnsContext sc = new GatewayDnsContext(fqdn);
			String strResp = DNSCache.getDNSFromCache(fqdn);
			if (strResp != null) {
				LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Got response from cache "+fqdn+" : "+strResp);
				sc.setAddress(strResp);
			} else {
				LoggingPlugin2.getPlugin().Detail("MDX-GWConnectionHandler", "Sending DNS request "+fqdn+" to Gateway");	
				// A request line without a second token yields an empty name, which is refused
				// without contacting the gateway.
				if (!TextUtils.isEmpty(fqdn)) {
					result = sc.sendRequest();
				} else {
					result = false;
				}
			}
			if (result) {
				dnsSockets.put(fd, sc);
			}
		}
		return result;
	}
	
	static private void cacheWhitelistDns(int fd, String fqdn) {
		String ipAddr = DNSCache.getDNSFromCache(fqdn);
		if (ipAddr == null) {
			LoggingPlugin2.getPlugin().Info("MDX-GWConnectionHandler", "No record found for whitelisted fqdn. Running whitelistResolver.");
			whitelistResolver.run();
			ipAddr = DNSCache.getDNSFromCache(fqdn);
			if (ipAddr == null) {
				LoggingPlugin2.getPlugin().Warning("MDX-GWConnectionHandler", "No record found for whitelisted fqdn after running whitelistResolver.");
				ipAddr = "0.0.0.0";
			}
		}
		dnsResponses.put(fd,ipAddr);
	}
	
	static public String receiveDNSResponse(int fd) {
		String response;
		response = dnsResponses.get(fd);
		if (response != null) {
			dnsResponses.remove(fd);
		} else {
			GatewayDnsContext sc = dnsSockets.get(fd);
			response = sc.getAddress();
			if (response.equalsIgnoreCase("0.0.0.0")) {
				response = sc.receiveResponse();
				// Caches the reply under the name that was queried, so later sendDNSRequest calls
				// for it skip the gateway.
				DNSCache.addDNSToCache(sc.getServer(), response);
			}
			sc.close();
			dnsSockets.remove(fd);
		}
		return response;
	}	

	/**
	 * Takes the second space-separated token; for example "QUERY intranet" gives "intranet", and a
	 * single-token input gives "".
	 */
	private static String extractDnsName(String strHttp) {
		String[] splittedString = strHttp.split(" ");
		String fqdn = "";
		if (splittedString.length > 1) {
			fqdn = splittedString[1];
		}
		return fqdn;
	}
	
	static private String toHostAddress(String strDstIP) {
		String dest = null;
		try {
			dest = Inet6Address.getByName(strDstIP).toString().substring(1);
		} catch (UnknownHostException e) {
			LoggingPlugin2.getPlugin().Error("MDX-GWConnectionHandler", "Error converting to IPv4 - " + e.getMessage());
		}
		return dest;
	}

	/**
	 * Lookup is by name as well as by literal, so a host name that resolves to an IPv4 address
	 * also passes.
	 */
	private static boolean isIpv4Address(String ip) {
		try {
			return Inet6Address.getByName(ip) instanceof Inet4Address;
		} catch (UnknownHostException e) {
			LoggingPlugin2.getPlugin().Debug("MDX-GWConnectionHandler", "Error checking address: " + ip, e);
		}
		return false;
	}
}
