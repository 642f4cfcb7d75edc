/*
 * Stores named dictionaries in MAMProviderClient as encrypted, Parcel-marshalled Bundles keyed by
 * dictionary name and security group. Writes build a key with MDXDictionaryEncryption.buildKey
 * from the half-key, or from a key derived from the package name, plus a salt fetched from the
 * provider for the group. They then encrypt the bundle and send it with the caller's sequence
 * number, and exactly one changed row counts as success and advances the local sequence. Reads
 * rebuild the key the same way and decrypt. Starting and stopping notifications share the static
 * serviceMessenger, binding to CtxAppManager first when it is not yet connected.
 */
package com.pelvaro.mdx.dictionaries;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import com.pelvaro.MAM.Android.ManagedApp.CtxAppManager;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.lib.MDXDictionaryEncryption;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

public class DictionaryStore {

	/**
	 * SECURE_DICT and CREDENTIALS_DICT are the secure stores: loadDictionary returns null for them
	 * when no half-key is present.
	 */
	public static final String SECURE_DICT = "MDXCertStore";
	public static final String CREDENTIALS_DICT = "MDXCredentialsDictionary";
	/**
	 * Read-only here: save, edit and delete all reject this name.
	 */
	public static final String USER_DICT = "MDXUserDictionary";
	
    public static final int FLAG_DICT_CHANGED = 0x00010001;

	/**
	 * Null until onServiceConnected sets it and again after a disconnect; startNotify and
	 * stopNotify bind when it is null and send directly otherwise.
	 */
	static Messenger serviceMessenger = null;

	/**
	 * Returns null for a secure store without a half-key, for no cursor or no row, and for a
	 * failed decrypt or unmarshal; otherwise it wraps the decrypted Bundle with the row's
	 * sequence.
	 */
	public static MDXDictionary loadDictionary(Context ctx, String name, String securityGroup) {

        MDXDictionary dict = null;
        LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "readDictionary = " + name + ":" + securityGroup);

        String encodedHalfKey = null;
        // The key is Base64-encoded because the request bundle carries strings; the same encoded
        // value is decoded again to build the decryption key, so the half-key and fallback paths
        // share one read path.
        if (MAMProviderClient.mHalfKey != null) {
            encodedHalfKey = Base64.encodeToString(MAMProviderClient.mHalfKey, Base64.DEFAULT);
        } else {
            if (isSecureStore(name)) {
                // Dont allow credentials to be returned
                LoggingPlugin2.getPlugin().Warning("MDX-MAMProviderDictionary",  "Missing encryption half-key for " + name);
                return dict;
            }
            else {
                // use the static key derived from the package name
                byte[] key = MDXDictionaryEncryption.generateStaticEncKey(ctx.getPackageName());
                encodedHalfKey = Base64.encodeToString(key, Base64.DEFAULT);
                LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "Proceding with missing encryption half-key for " + name);
            }
        }
		Bundle bundle = new Bundle();
		// The request keys are decimal strings of small integers; the same keys for name and group
		// recur in the save, edit, delete and salt requests.
		bundle.putString(String.valueOf(8),  encodedHalfKey);
		bundle.putString(String.valueOf(5), name);
		bundle.putString(String.valueOf(6), securityGroup);
		Cursor cur = MAMProviderClient.query(ctx, 6, MAMProviderClient.apiVersion, bundle);
		if (cur != null) {
			if (cur.moveToFirst()) {
				// The sequence comes from the first row, and column 2 is handed to
				// readDictionaryBundle as the encrypted blob.
				long sequence = cur.getLong(cur.getColumnIndex(String.valueOf(1)));
				Bundle b = readDictionaryBundle(ctx, cur, 2, securityGroup, Base64.decode(encodedHalfKey, Base64.DEFAULT));
				if (b != null) {
					dict = new MDXDictionary(name, b, sequence);
				}
			}
			// The cursor is closed whether or not a row was found.
			cur.close();
		}
		return dict;
	}

    /**
     * Exact, case-sensitive match; a null name gives false.
     */
    private static boolean isSecureStore(String name) {
        return SECURE_DICT.equals(name) || CREDENTIALS_DICT.equals(name);
    }

	/**
	 * dict.sequence is sent as it is and incremented only when exactly one row changed; for
	 * example, 4 is sent and becomes 5. Zero or several changed rows leave it at 4 and return
	 * false.
	 */
	public static boolean saveDictionary(Context ctx, MDXDictionary dict, String securityGroup) {

		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "saveDictionary = " + dict.name + ":" + securityGroup);
		if (USER_DICT.equals(dict.name)) {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary", "Attempt to save read-only dictionary = " + USER_DICT);
			return false;
		}

		boolean success = false;
		// This Parcel is recycled at the end on both the success path and the encryption-failure
		// path; no return comes in between.
		Parcel p = Parcel.obtain();
		p.writeBundle(dict.bundle);
		byte[] encodedBundle = p.marshall();
		byte[] encKey = null;
		byte[] salt = getSalt(ctx, securityGroup);
		// MDM-only mode uses the package-derived static key as the base; otherwise mHalfKey is
		// used.
		if (MAMProviderClient.isMDMOnly()) {
			// MDM only, build the key from the static package key and the provider's salt
			encKey = MDXDictionaryEncryption.buildKey(MDXDictionaryEncryption.generateStaticEncKey(ctx.getPackageName()), salt, securityGroup);
		} else {
			// build the key from the half-key and the provider's salt
			encKey = MDXDictionaryEncryption.buildKey(MAMProviderClient.mHalfKey, salt, securityGroup);
		}
		MDXDictionaryEncryption enc = new MDXDictionaryEncryption(encKey);
		byte[] encryptedBundle = enc.encrypt(encodedBundle);
		if (encryptedBundle != null) {
			Bundle bundle = new Bundle();
			bundle.putString(String.valueOf(5), dict.name);
			bundle.putString(String.valueOf(6), securityGroup);
			bundle.putString(String.valueOf(7), Long.toString(dict.sequence));
			ContentValues values = new ContentValues();
			values.put(String.valueOf(5), encryptedBundle);
			int rowsChanged = MAMProviderClient.update(ctx, 7, MAMProviderClient.apiVersion, bundle, values);
			if (rowsChanged == 1) {
				success = true;
				dict.sequence += 1;			
			}
		} else {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary",  "Unable to encrypt dictionary.");			
		}
		
		p.recycle();
		
		return success;
	}
	
	/**
	 * Mirrors saveDictionary, with the same key building and sequence handling, but uses a
	 * different provider operation and also sends the Base64 half-key when mHalfKey is set.
	 */
	public static boolean editDictionary(Context ctx, MDXDictionary dict, String securityGroup) {
		
		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "editDictionary = " + dict.name);
		if (USER_DICT.equals(dict.name)) {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary", "Attempt to edit read-only dictionary = " + USER_DICT);
			return false;
		}

		boolean success = false;
		Parcel p = Parcel.obtain();
		p.writeBundle(dict.bundle);
		byte[] encodedBundle = p.marshall();
		byte[] encKey = null;
		byte[] salt = getSalt(ctx, securityGroup);
		if (MAMProviderClient.isMDMOnly()) {
			// MDM only, build the key from the static package key and the provider's salt
			encKey = MDXDictionaryEncryption.buildKey(MDXDictionaryEncryption.generateStaticEncKey(ctx.getPackageName()), salt, securityGroup);
		} else {
			// build the key from the half-key and the provider's salt
			encKey = MDXDictionaryEncryption.buildKey(MAMProviderClient.mHalfKey, salt, securityGroup);
		}
		MDXDictionaryEncryption enc = new MDXDictionaryEncryption(encKey);
		byte[] encryptedBundle = enc.encrypt(encodedBundle);
		if (encryptedBundle != null) {
			Bundle bundle = new Bundle();
			bundle.putString(String.valueOf(5), dict.name);
			bundle.putString(String.valueOf(6), securityGroup);
			bundle.putString(String.valueOf(7), Long.toString(dict.sequence));
			// The half-key is optional in this request and is left out when mHalfKey is null.
			if (MAMProviderClient.mHalfKey != null) {
				String encodedHalfKey = Base64.encodeToString(MAMProviderClient.mHalfKey, Base64.DEFAULT);
				bundle.putString(String.valueOf(8),  encodedHalfKey);
			}
			ContentValues values = new ContentValues();
			values.put(String.valueOf(5), encryptedBundle);
			int rowsChanged = MAMProviderClient.update(ctx, 8, MAMProviderClient.apiVersion, bundle, values);
			if (rowsChanged == 1) {
				success = true;
				dict.sequence += 1;			
			}
		} else {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary",  "Unable to encrypt dictionary.");			
		}
		
		p.recycle();
		return success;
	}
	
	/**
	 * Deletes by name and group and refuses USER_DICT; success needs exactly one deleted row, so
	 * deleting a dictionary that is not there returns false.
	 */
	public static boolean deleteDictionary(Context ctx, String name, String securityGroup) {

		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "deleteDictionary = " + name);
		if (USER_DICT.equals(name)) {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary", "Attempt to save read-only dictionary = " + USER_DICT);
			return false;
		}

		boolean success = false;
		Bundle bundle = new Bundle();
		bundle.putString(String.valueOf(5), name);
		bundle.putString(String.valueOf(6), securityGroup);
		int rowsChanged = MAMProviderClient.delete(ctx, 9, MAMProviderClient.apiVersion, bundle, null, null);
		if (rowsChanged == 1) {
			success = true;
		}
		return success;
	}
	
	/**
	 * Returns the blob from the first row of the provider's reply, or null when there is no cursor
	 * or no row; a null owner sends an empty request bundle.
	 */
	protected static byte[] getSalt(Context ctx, String owner) {
		byte[] saltBytes = null;
		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "getSalt");
		Bundle bundle = new Bundle();
		if (owner != null) {
			bundle.putString(String.valueOf(6), owner);
		}
		Cursor cur = MAMProviderClient.query(ctx, 10, MAMProviderClient.apiVersion, bundle);
		if (cur != null) {
			if (cur.moveToFirst()) {
				saltBytes = cur.getBlob(cur.getColumnIndex(String.valueOf(0)));
			}
			cur.close();
		}
		return saltBytes;		
	}
	
	/**
	 * Binds to CtxAppManager as soon as it is constructed; on connect it stores serviceMessenger
	 * and sends the pending registration at once, so a start or stop requested before binding is
	 * delivered after the connection forms.
	 */
	private static class ServiceConnector
	{
		public ServiceConnector(final Context context, final String processName, final String filter, final int what, final Messenger messenger)
		{
			ServiceConnection conn = new ServiceConnection()
			{
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) 
                {
                    serviceMessenger = new Messenger(service);
                    sendRegistration(processName, filter, what, messenger);
                }

                @Override
                public void onServiceDisconnected(ComponentName className) 
                {
                    serviceMessenger = null;
                }
			};
			Intent intent = new Intent();
			intent.setClass(context,  CtxAppManager.class);
	        // The application context keeps the binding independent of the caller's component
	        // lifetime.
	        context.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}

	}	

	/**
	 * Replaced by a new connector, with a new bind request, by each start or stop made while
	 * serviceMessenger is still null.
	 */
	private static ServiceConnector notifier = null;
	/**
	 * Sends one message carrying the process name and dictionary name, with replyTo set to the
	 * caller's messenger (null on stop). A RemoteException is only logged, so callers see no
	 * failure.
	 */
	private static void sendRegistration(String processName, String filter, int what, Messenger messenger)
	{
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		msg.what = what;
		b.putString("ProcessName", processName);
		b.putString("name", filter);
		msg.setData(b);
		msg.replyTo = messenger;
		try {
			serviceMessenger.send(msg);
		} catch(RemoteException e) {
			LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary", "CtxAppManager ServiceBinder" , e);
		}
	}

	/**
	 * Makes two independent registrations: a service message, which waits for the connection if
	 * binding is still pending, and a provider update with name and group. The result reflects
	 * only whether the provider update changed exactly one row.
	 */
	public static boolean startNotify(Context ctx, String processName, String name, String securityGroup, Messenger messenger) {
		
		boolean answer=false;
		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "startNotifyDictionary = " + ctx.getPackageName()  + ":" + name );
		// what 0 starts the notifications
		if (serviceMessenger == null) {
			notifier = new ServiceConnector(ctx, processName, name, 0, messenger);
		} else {
			sendRegistration(processName, name, 0, messenger);
		}

		// Add content changed registration
		ContentValues values = new ContentValues();
		values.put(String.valueOf(5), name);
		values.put(String.valueOf(6), securityGroup);
		int updateCount = MAMProviderClient.update(ctx, 12, MAMProviderClient.apiVersion, null, values);
		if (updateCount == 1) {
			answer = true;
			LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "Started DictionaryNotifications for " + ctx.getPackageName()  + ":" +  name);
		} else {
			LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "Failed to start DictionaryNotifications for "+ ctx.getPackageName()  + ":" + name );
		}
		return answer;
	}

	/**
	 * Starts true and turns false only when the provider update does not change exactly one row;
	 * unlike startNotify, the provider request carries the name but not the group.
	 */
	public static boolean stopNotify(Context ctx, String processName, String name, String securityGroup) {
		
		boolean answer=true;
		LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "stopNotifyDictionary = " + name );
		// what 1 stops the notifications
    	if (serviceMessenger == null) {
			notifier = new ServiceConnector(ctx, processName, name, 1, null);
		} else {
			sendRegistration(processName, name, 1, null);
		}
		
		// Remove content changed registration
		ContentValues values = new ContentValues();
		values.put(String.valueOf(5), name);
		int updateCount = MAMProviderClient.update(ctx, 13, MAMProviderClient.apiVersion, null, values);
		if (updateCount == 1) {
			LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "Stopped DictionaryNotifications for "+ ctx.getPackageName()  + ":" + name );
		} else {
			answer = false;
			LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary", "Failed to stop DictionaryNotifications for "+ ctx.getPackageName()  + ":" + name );
		}
		return answer;
	}

	/**
	 * Decrypts the blob in contentColumn of the first row with a key built from halfKey, the
	 * group's salt and the group, then unmarshals it back into a Bundle; a missing row, a null
	 * blob, a failed decrypt or an unmarshalling exception each give null.
	 */
	private static Bundle readDictionaryBundle(Context ctx, Cursor cur, int contentColumn, String securityGroup, byte[] halfKey) {

		Bundle b = null;
		if (cur != null && cur.moveToFirst()) {
			byte[] encodedBundle = cur.getBlob(contentColumn);
			if (encodedBundle != null) {
				byte[] salt = getSalt(ctx, securityGroup);
				byte[] key = MDXDictionaryEncryption.buildKey(halfKey, salt, securityGroup);
				MDXDictionaryEncryption enc = new MDXDictionaryEncryption(key);
				byte[] decDictionary = enc.decrypt(encodedBundle);
				if (decDictionary != null) {
					try {
						Parcel p = Parcel.obtain();
						p.unmarshall(decDictionary, 0, decDictionary.length);
						// unmarshall leaves the read position at the end, so it must be reset to 0
						// before readBundle.
						p.setDataPosition(0);
						b = p.readBundle();
						p.recycle();
					} catch (Exception e) {
						LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary",  "Reading dictionary bundle failed! " + e.getMessage());
					}
				} else {
					LoggingPlugin2.getPlugin().Error("MDX-MAMProviderDictionary",  "Unable to decrypt dictionary.");			
				}
			} else {
				LoggingPlugin2.getPlugin().Info("MDX-MAMProviderDictionary",  "Unable to retrieve binary blob for dictionary.");			
			}
		}
		return b;		
	}
}
