package citrix.javax.net.ssl;

/**
 * Static forms of javax.net.ssl.SSLSocketFactory calls; none of its own are called.
 */
public class SSLSocketFactory
{
}
