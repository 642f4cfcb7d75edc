/*
 * Hooks a ContentProvider so that encrypted files it serves are not handed out unreadable to other
 * apps. Before each call, attachInfo is passed to CtxProxyApp, openOrCreateDatabase waits for
 * encryption setup, openFile from another uid or a test request is marked handled, and other calls
 * from another uid are gated by ManagementPlugin2.onExternalAppCall. After openFile,
 * processOpenFile checks whether the returned descriptor is encrypted and, for test requests or
 * callers outside the app's security group, swaps in a copy under ctx_decrypted. That copy is
 * deleted when its descriptor closes, and cleanupTempFiles removes any left behind.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.intercept.AppChooser;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CtxProvider extends TimingHook {
	/**
	 * Created with the hook and passed to ParcelFileDescriptor.open, so DeleteOnCloseListener
	 * callbacks are delivered through it.
	 */
	private android.os.Handler handler = new android.os.Handler();
	public static final String DECRYPTED_DIR = "ctx_decrypted";
	public static final String URI_QUERY_TESTMODE = "testMode";

	public static enum TestMode {
		TEST_ALLOWED, TEST_DENIED;
		
		/**
		 * Only the exact text "TEST_ALLOWED" gives TEST_ALLOWED; null or any other value gives
		 * TEST_DENIED.
		 */
		public static TestMode fromQueryValue(String value) {
			return (TEST_ALLOWED.name().equals(value)) ? TEST_ALLOWED : TEST_DENIED; 
		}
	}
	
	@Override
	public Object invoke(Enum<?> phase, Object thiz, Method method, Object[] args, Object result) {
		// context stays null when thiz is null, which processOpenFile treats as nothing to do.
		String methodName = (method != null) ? method.getName() : null;
		Context context = null;
		String className = ""; 
		
		if (thiz != null) 
		{
			context = ((ContentProvider) thiz).getContext();
			className = thiz.getClass().getName();
		}
		
		if (phase == HookPhase.BEFORE) {
			// Defaults to letting the original call run.
			Handler2.Result res = new Handler2.Result(true, null, null);
			if ("attachInfo".equals(methodName)) {
				CtxProxyApp.attachInfo((ContentProvider) thiz, (ProviderInfo) args[1]);
			} else if ("openOrCreateDatabase".equals(methodName)){
				
				EncryptionPlugin2.getPlugin().waitForInitialization(context, className, methodName,(Object[])args);
				
			} else if ("openFile".equals(methodName)) {
				// Marked handled with success, so the call counts as done in this phase.
				if (resolveTestMode(context, (Uri) args[0]) == TestMode.TEST_ALLOWED) {
					// intercept content provider calls for the security test app
					// so the IPC transaction is not completed
					res.handled = true;
					res.success = true;
				} else if (Binder.getCallingUid() != android.os.Process.myUid()) {
					// Block external access
					res.handled = true;
					res.success = true;
				}
			} else if (Binder.getCallingUid() != android.os.Process.myUid()) {
				final boolean proceed = (Boolean) 
					ManagementPlugin2.getPlugin().onExternalAppCall(context);
				res.success = proceed;
			}
			return res;
		}
		
		// After the call only openFile is post-processed; result is expected to be the Result
		// holding the returned descriptor.
		if ("openFile".equals(methodName)) {
			return processOpenFile(context,(Object[])args, result);
		}
		
		return new Handler2.Result(true, null, null);
	}
	
	private boolean isEncryptedDescriptor(ParcelFileDescriptor pfd) {
		FileDescriptor fd = pfd.getFileDescriptor();
		return EncryptionPlugin2.getPlugin().isFdEncrypted(fd);
	}

	/**
	 * True when any package sharing the calling uid is in the app's security group.
	 */
	private boolean hasAllowedPackage(Context context, int callingUid) {
		String pkgs[] = context.getPackageManager().getPackagesForUid(callingUid);
		for (String pkg : pkgs) {
			if (AppChooser.isSameSecurityGroup(pkg))
				return true;
		}
		return false;
	}
	
	/**
	 * Open an unencrypted copy of the given file descriptor.
	 * <p>
	 * Copies encrypted content from the PFD and returns a normal PFD with a
	 * different fd not associated with the app.  
	 * @param context  the provider's Context
	 * @param in real pfd from source provider
	 * @param mode open mode from external app
	 * @return a new pfd to facilitate the actual access,
	 * or null if an error occurred or the API level is below 19
	 */
	@TargetApi(19)
	private ParcelFileDescriptor openDecryptedCopy(Context context,
			ParcelFileDescriptor in, String mode) {
		// The copy is the only place the file's content leaves the encrypted descriptor; failures
		// return null and the caller keeps its descriptor.
		try {
			File rootDir = context.getFilesDir();
			File decryptDir = new File(rootDir, DECRYPTED_DIR);
			if (!decryptDir.exists())
				decryptDir.mkdirs();
			
			File outfile = File.createTempFile("ctx", "dec", decryptDir);
			
			int modeVal = ParcelFileDescriptor.parseMode(mode);
			ParcelFileDescriptor rtn = null;
			
			// Only a parsed mode exactly equal to MODE_WRITE_ONLY or MODE_TRUNCATE skips the copy
			// and hands out an empty file; otherwise the source is read in 8 KB chunks until read
			// returns 0 or -1.
			if ((modeVal != ParcelFileDescriptor.MODE_WRITE_ONLY) &&
				(modeVal != ParcelFileDescriptor.MODE_TRUNCATE)) 
			{
				FileDescriptor fd = in.getFileDescriptor();
				FileInputStream source = new FileInputStream(fd);
				FileOutputStream dest = new FileOutputStream(outfile);
				
				byte[] buffer=new byte[8192];
				for (int bytesRead=0; (bytesRead=source.read(buffer))>0;) {
					dest.write(buffer, 0, bytesRead);
				}
				dest.close();
				source.close();

				LoggingPlugin2.getPlugin().Info("MDX-ContentProvider", "Copied encrypted file to " +
					"decrypted temp file = " + DECRYPTED_DIR + "/" + outfile.getName());
			}
			
			// Below KITKAT rtn stays null, so the caller keeps the original descriptor and the
			// temp file waits for cleanupTempFiles.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				DeleteOnCloseListener deleteListener = new DeleteOnCloseListener(outfile);
				rtn = ParcelFileDescriptor.open(outfile, modeVal, handler, deleteListener);
			}
			
			return rtn;
		} 
		catch (IOException e) 
		{
			LoggingPlugin2.getPlugin().Error("MDX-ContentProvider", "IOException processing encrypted file");
			return null;
		}
	}
	
	/**
	 * Test mode is read from the Uri only for that package; every other package always gets
	 * TEST_DENIED.
	 */
	private TestMode resolveTestMode(Context context, Uri uri) {
		TestMode testMode = TestMode.TEST_DENIED;
		String contextPackage = context.getPackageName();
		
		if (contextPackage.equals("com.pelvaro.mdx.encryption.test"))
		{
			testMode = TestMode.fromQueryValue(uri.getQueryParameter(URI_QUERY_TESTMODE));
		}
		
		return testMode;
	}
	
	private Handler2.Result processOpenFile(Context context, Object[] args, Object result) {
		Handler2.Result res = (Handler2.Result) result;
		if (res == null || context == null)
			return res;

		int callingUid = Binder.getCallingUid();
		ParcelFileDescriptor pfd = (ParcelFileDescriptor) res.value;
		// Unencrypted descriptors are returned unchanged.
		if (pfd != null && isEncryptedDescriptor(pfd)) {
			final boolean proceed = (Boolean)ManagementPlugin2.getPlugin().onExternalAppCall(context);
			// If management refuses, the original descriptor is returned unchanged.
			if (!proceed)
				return res;
			
			// args[1] is the open mode handed on to openDecryptedCopy.
			if (args != null && args.length > 1) {
				boolean isSecurityTest = resolveTestMode(context, (Uri)args[0]) == TestMode.TEST_ALLOWED;  
				// Callers in the same security group keep the encrypted descriptor; test requests
				// always get a copy.
				if (isSecurityTest || !hasAllowedPackage(context, callingUid)) {
					// External app wants the content, so copy it to an unencrypted
					// file to facilitate the external access.
					//
					pfd = openDecryptedCopy(context, pfd, (String)args[1]);
					// A null copy leaves the original descriptor in the result.
					if (pfd != null && pfd != res.value) {
						res.value = (ParcelFileDescriptor)pfd;
					}
				}
			}
		}
		return res;
	}

	public static void cleanupTempFiles(Context context) {
		// The decrypted temp dir is only cleaned up normally
		// on API 19+ when the ParcelFileDescriptor is closed by the 
		// external app.  For prior APIs and if the external app doesn't
		// close the PFD, leftover files are removed here
		String processName = ComponentTracker.processName;
		// Runs only in the main process (a name without ':'), and deletes every file in the
		// directory, including ones still open.
		if (!processName.contains(":")) {
			File rootDir = context.getFilesDir();
			File decryptDir = new File(rootDir, DECRYPTED_DIR);
			if (decryptDir.exists()) {
				String[] files = decryptDir.list();
				if (files != null) {
					for (String file : files) {
						File outfile = new File(decryptDir, file);
						LoggingPlugin2.getPlugin().Warning("MDX-ContentProvider",
								"Deleting orphaned file = " + DECRYPTED_DIR + "/" + outfile.getName());
						outfile.delete();
					}
				}
			}
		}
	}
	
	@TargetApi(19)
	private static class DeleteOnCloseListener implements ParcelFileDescriptor.OnCloseListener {
		File file;
		public DeleteOnCloseListener(File file) {
			this.file = file;
		}
		
		@Override
		public void onClose(IOException e) {
			LoggingPlugin2.getPlugin().Info("MDX-ContentProvider", 
					"Deleting " + DECRYPTED_DIR + "/" + file.getName());
			// The delete runs whether or not the close reported an error.
			file.delete();			
		}
	}
}
