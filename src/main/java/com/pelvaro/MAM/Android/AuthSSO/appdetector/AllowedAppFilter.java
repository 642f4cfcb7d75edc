/*
 * Decides whether a Linux UID may use the proxy. It resolves a list of package names to UIDs once,
 * at construction, then answers membership queries. A "*" entry skips the lookup and allows every
 * query. isAllowed returns 1 for allowed and 0 for denied, and both it and loadUids lock on the
 * instance.
 */
package com.pelvaro.MAM.Android.AuthSSO.appdetector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class AllowedAppFilter
{
  private ArrayList<String> allowedPackages = new ArrayList<String>();
  private ArrayList<Integer> allowedUids = new ArrayList<Integer>();
  private Logger log = Logger.getInstance();
  private PackageManager packageManager;
  private boolean allowAll;

  protected AllowedAppFilter()
  {
  }

  public AllowedAppFilter(ArrayList<String> packages, Context context)
  {
    this.packageManager = context.getPackageManager();
    if (packages != null)
    {
      // The caller's list is kept rather than copied, so loadUids removing unknown packages also
      // shrinks the caller's list.
      this.allowedPackages = packages;
      if (this.allowedPackages.contains("*"))
      {
        this.log.debug("MDX-MITM-AllowedApp", "mAllowAll = true");
        this.allowAll = true;
        return;
      }
    }
    // A null list arrives here with the empty default list, so no UIDs load and every query is
    // denied.
    loadUids();
  }

  protected synchronized void loadUids()
  {
    Iterator<String> iterator = this.allowedPackages.iterator();
    while (iterator.hasNext())
    {
      String packageName = iterator.next();
      try
      {
        ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
        this.allowedUids.add(Integer.valueOf(applicationInfo.uid));
      }
      catch (PackageManager.NameNotFoundException notFoundException)
      {
        this.log.debug("MDX-MITM-AllowedApp", "initAppDetector App not found - 1" + packageName);
        iterator.remove();
      }
    }
  }

  public synchronized int isAllowed(int uid)
  {
    if ((!this.allowAll) && (!this.allowedUids.contains(Integer.valueOf(uid))))
    {
      this.log.info("MDX-MITM-AllowedApp", "uid : " + uid + " not allowed ");
      return 0;
    }
    this.log.info("MDX-MITM-AllowedApp", "allowed App uid " + uid);
    return 1;
  }
}
