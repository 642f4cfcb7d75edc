/*
 * Queries a content provider whose authority MDXDiscovery supplies, for app info, registration,
 * vault status, a ticket and a VPN DNS server. It also builds intents for authentication or for
 * the provider's store page. Each query acquires a ContentProviderClient, builds a URI from
 * URI_SCHEME, a path constant and query parameters, reads the first row of the cursor, then
 * releases the client. App info and registration replies carry a Bundle serialized as a Parcel and
 * Base64-encoded in the AppInfoBundle column. Failures are logged and returned as a null, zero or
 * empty result.
 */
package com.pelvaro.mdx.lib;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class MDXProviderClient
{
  /**
   * Scheme set on every query URI built here. The URI_PATH_ values select the operation, and the
   * COLUMN_ names are the cursor columns read back.
   */
  public static final String URI_SCHEME = "citrix";
  public static final String URI_PATH_REGISTER_WITH_PROFILE = "registerWithProfile";
  public static final String URI_PATH_APP_LAUNCH = "appLaunch";
  public static final String URI_PATH_APP_REFRESH = "appRefresh";
  public static final String URI_PATH_SVC_LAUNCH = "svcLaunch";
  public static final String URI_PATH_DEVICE_CHECK = "deviceCheck";
  public static final String URI_PATH_GET_STA_TICKET = "staTicket";
  public static final String URI_PATH_UE_VAULT_STATUS = "ueVaultStatus";
  public static final String URI_PATH_VPN_DNS_SERVER = "vpnDnsServer";
  public static final String URI_QUERY_APPVERSION = "appVersion";
  public static final String URI_QUERY_APPTYPE = "appType";
  public static final String COLUMN_APP_INFO_BUNDLE = "AppInfoBundle";
  public static final String COLUMN_STA_TICKET = "STATicket";
  public static final String COLUMN_VAULT_STATUS = "VaultStatus";
  public static final String COLUMN_VPN_DNS_SERVER = "vpnDnsServerIp";
  
  public static Intent createIntentToWorxHomeInStore()
  {
    Uri uri = Uri.parse("market://details?id=" + MDXDiscovery.getProvider());
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    return intent;
  }
  
  public static Intent createAuthenticateIntent()
  {
    return MDXDiscovery.getOnlineIntent();
  }
  
  public static Intent createOfflineAuthenticateIntent()
  {
    return MDXDiscovery.getOfflineIntent();
  }
  
  public static String getCurrentProviderUriAuthority()
  {
    return MDXDiscovery.getUriAuthority();
  }
  
  public static Bundle getAppInfo(Context context, String path, boolean getKeys, boolean policyRefresh, ManagedAppHelper.EditionType editionType, String packageId)
  {
    Bundle bundle = null;
    
    // Null when no provider for that authority can be found; only then is the managed-state error
    // path below taken.
    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
    if (client != null)
    {
      try
      {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("citrix").path(path).authority(MDXDiscovery.getUriAuthority());
        builder.appendQueryParameter("pkgName", context.getPackageName());
        if (packageId != null) {
          builder.appendQueryParameter("pkgId", packageId);
        }
        if (policyRefresh) {
          builder.appendQueryParameter("policyRefresh", "true");
        }
        if (getKeys) {
          builder.appendQueryParameter("getKeys", "true");
        }
        builder.appendQueryParameter("appType", editionType.name());
        Cursor cursor = client.query(builder.build(), null, null, null, null);
        if (cursor != null)
        {
          if (cursor.moveToFirst())
          {
            String encodedBundle = cursor.getString(cursor.getColumnIndex("AppInfoBundle"));
            

            // The column holds a Parcel's raw bytes in Base64. After unmarshall the read position
            // sits at the end, so it is reset to 0 before readBundle. The pooled Parcel is
            // recycled once the Bundle is read.
            byte[] bundleBytes = Base64.decode(encodedBundle, 0);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bundleBytes, 0, bundleBytes.length);
            parcel.setDataPosition(0);
            bundle = parcel.readBundle();
            parcel.recycle();
          }
          else
          {
            LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to read any results from call to " + path);
            bundle = null;
          }
          cursor.close();
        }
        else
        {
          LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to get any results from call to " + path);
          bundle = null;
        }
      }
      catch (IllegalArgumentException e)
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got illegal argument exception from MDXProviderClient path = " + path);
      }
      catch (RemoteException e)
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got remote exception from MDXProviderClient path = " + path);
      }
      finally
      {
        // Released in finally, so the provider connection is dropped both on success and after a
        // caught exception.
        client.release();
      }
    }
    else if (ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Managed)
    {
      // A missing provider is recorded as an IPC failure only for a managed app; otherwise null is
      // returned with no log.
      LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to obtain ContentProviderClient for MDXProvider");
      ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
    }
    return bundle;
  }
  
  /**
   * Uses the same reply format and failure handling as getAppInfo, on the registerWithProfile
   * path. profileHash is optional, while pkgId is appended as given.
   */
  public static Bundle registerWithProfile(Context context, String profileHash, String packageId)
  {
    Bundle bundle = null;
    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
    if (client != null)
    {
      try
      {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("citrix").path("registerWithProfile").authority(MDXDiscovery.getUriAuthority());
        builder.appendQueryParameter("pkgName", context.getPackageName());
        if (profileHash != null) {
          builder.appendQueryParameter("profileHash", profileHash);
        }
        builder.appendQueryParameter("pkgId", packageId);
        Cursor cursor = client.query(builder.build(), null, null, null, null);
        if (cursor != null)
        {
          if (cursor.moveToFirst())
          {
            String str = cursor.getString(cursor.getColumnIndex("AppInfoBundle"));
            

            byte[] bundleBytes = Base64.decode(str, 0);
            
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bundleBytes, 0, bundleBytes.length);
            parcel.setDataPosition(0);
            
            bundle = parcel.readBundle();
            parcel.recycle();
          }
          else
          {
            LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to read any results from register call");
            bundle = null;
          }
          cursor.close();
        }
        else
        {
          LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to get any results from register call");
          bundle = null;
        }
      }
      catch (IllegalArgumentException e)
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got illegal argument exception from register call");
      }
      catch (RemoteException e)
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got remote exception from register call");
      }
      finally
      {
        client.release();
      }
    }
    else if (ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Managed)
    {
      LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to obtain ContentProviderClient for MDXProvider");
      ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
    }
    return bundle;
  }
  
  /**
   * Returns the provider's VaultStatus value when a row exists. Returns 1 when the cursor has no
   * rows. Returns 0 on a missing client, a null cursor, or a caught NullPointerException or
   * RemoteException.
   */
  public static int getUEVaultStatus(Context context)
  {
    int i = 0;
    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
    if (client != null) {
      try
      {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("citrix").path("ueVaultStatus").authority(MDXDiscovery.getUriAuthority());
        
        Cursor cursor = client.query(builder.build(), null, null, null, null);
        if (cursor != null)
        {
          if (cursor.moveToFirst())
          {
            i = cursor.getInt(cursor.getColumnIndex("VaultStatus"));
            
            LoggingPlugin2.getPlugin().Info("MDX-MDXProviderClient", "vault status = " + i);
          }
          else
          {
            LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to read any results from vault-status call");
            // An empty reply maps to 1, which keeps it distinct from the 0 used for failures.
            i = 1;
          }
          cursor.close();
        }
        else
        {
          LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to get any results from vault-status call");
        }
      }
      catch (NullPointerException e)
      {
        i = 0;
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got null pointer exception from vault-status call", e);
      }
      catch (RemoteException e)
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Got remote exception from vault-status call", e);
      }
      finally
      {
        client.release();
      }
    }
    else if (ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Managed)
    {
      LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to obtain ContentProviderClient for MDXProvider");
      ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
    }
    return i;
  }
  
  /**
   * Returns the STATicket column of the first row, or an empty string on a missing client, a
   * failed query or an empty cursor. Unlike the calls above, it records the missing-client error
   * whatever the management state.
   */
  public static String getStaTicket(Context context)
  {
    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
    Cursor cursor = null;
    if (client != null)
    {
      try
      {
        Uri.Builder builder = new Uri.Builder();
        builder.authority(MDXDiscovery.getUriAuthority());
        builder.scheme("citrix");
        builder.path("staTicket");
        Uri uri = builder.build();
        cursor = client.query(uri, null, null, null, null);
      }
      catch (NullPointerException|RemoteException e)
      {
        // a failed query leaves the cursor null, handled below
      }
      client.release();
      if (cursor != null)
      {
        String str = "";
        if (cursor.moveToFirst()) {
          str = cursor.getString(cursor.getColumnIndex("STATicket"));
        }
        cursor.close();
        return str;
      }
    }
    else
    {
      LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to obtain ContentProviderClient for MDXProvider");
      ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
    }
    return "";
  }
  
  /**
   * Returns the vpnDnsServerIp column as an int, or 0 when there is no client, no row, or any
   * exception, which is logged as a warning. The missing-client error code is recorded regardless
   * of management state.
   */
  public static int getVpnDnsServer(Context context)
  {
    int i = 0;
    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
    try
    {
      if (client != null)
      {
        Uri.Builder builder = new Uri.Builder();
        builder.authority(MDXDiscovery.getUriAuthority()).scheme("citrix").path("vpnDnsServer");
        Uri uri = builder.build();
        Cursor cursor = client.query(uri, null, null, null, null);
        if (cursor.moveToFirst()) {
          i = cursor.getInt(cursor.getColumnIndex("vpnDnsServerIp"));
        } else {
          i = 0;
        }
        cursor.close();
      }
      else
      {
        LoggingPlugin2.getPlugin().Error("MDX-MDXProviderClient", "Failed to obtain ContentProviderClient for MDXProvider");
        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);
        
        i = 0;
      }
    }
    catch (Exception e)
    {
      LoggingPlugin2.getPlugin().Warning("MDX-MDXProviderClient", "Failed to get VPN's DNS server IP address: " + e.getLocalizedMessage());
    }
    finally
    {
      // client may be null here because it is acquired before the try block.
      if (client != null) {
        client.release();
      }
    }
    return i;
  }
}
