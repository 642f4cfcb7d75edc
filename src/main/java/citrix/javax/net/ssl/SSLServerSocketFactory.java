package citrix.javax.net.ssl;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.NetworkAspect;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Static form of javax.net.ssl.SSLServerSocketFactory.createServerSocket; the factory comes as
 * obj. A bind address is checked by the network hook first, as for citrix ServerSocket.
 */
public class SSLServerSocketFactory
{
	@InterceptMethod
	public static ServerSocket createServerSocket(Object obj, int port, int backlog, InetAddress ifAddress) throws IOException {
		if (ifAddress != null && NetworkAspect.getNetworkHandler() != null) {
			NetworkAspect.checkError(ifAddress);
		}
		return ((javax.net.ssl.SSLServerSocketFactory)obj).createServerSocket(port, backlog, ifAddress);
	}
}
