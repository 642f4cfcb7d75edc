package beltaNix.java.net;

/**
 * Static forms of java.net.DatagramSocket calls; none of its own are called.
 */
public class DatagramSocket
{
}
