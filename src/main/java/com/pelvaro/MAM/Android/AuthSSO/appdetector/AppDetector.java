/*
 * Checks whether the peer of an accepted local socket belongs to this app. It builds an allow-list
 * holding only the app's own package and asks a TcpDetector to find the peer's row in the kernel
 * TCP tables. The IPv6 table is read once, then the IPv4 table up to five times.
 */
package com.pelvaro.MAM.Android.AuthSSO.appdetector;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.mdx.annotation.proguard.Keep;

import java.net.Socket;
import java.util.ArrayList;

@Keep
public class AppDetector
{
  private Logger log = Logger.getInstance();
  private TcpDetector tcpDetector;

  public AppDetector(Context context)
  {
    ArrayList<String> packages = new ArrayList<String>();
    this.log.info("MDX-MITM-AppDetector", "AppDetector adding: " + context.getPackageName());
    packages.add(context.getPackageName());
    this.tcpDetector = new TcpDetector(new AllowedAppFilter(packages, context));
  }

  @Keep
  public boolean process(Socket socket)
  {
    // The peer's row lists its own port as local, so the socket's remote port goes first. Ports
    // are unpadded hex, e.g. 8080 becomes "1f90", and are matched case-insensitively.
    return processPorts(Integer.toString(socket.getPort(), 16), Integer.toString(socket.getLocalPort(), 16));
  }

  @Keep
  protected boolean processPorts(String localPort, String remotePort)
  {
    boolean allowed = true;
    this.tcpDetector.setPorts(localPort, remotePort);
    if (this.tcpDetector.detect("/proc/net/tcp6", true) == 0)
    {
      // Not found in the IPv6 table: retry the IPv4 table a few times
      int attempt = 0;
      // Five failed reads with a 200 ms pause after each give up after about one second. Once the
      // interrupt flag is restored, later sleeps throw at once and the remaining retries run
      // without pause.
      while (true)
      {
        if (attempt >= 5)
        {
          allowed = false;
          break;
        }
        if (1 == this.tcpDetector.detect("/proc/net/tcp", false))
          break;
        try
        {
          Thread.sleep(200L);
        }
        catch (InterruptedException interruptedException)
        {
          Thread.currentThread().interrupt();
        }
        attempt++;
      }
    }
    this.log.info("MDX-MITM-AppDetector", "AppDetector process allowed:" + allowed);
    return allowed;
  }
}
