/*
 * Intercepts MediaPlayer setDataSource and create calls so that media stored in encrypted files is
 * not handed to the player directly. The resolve helpers open a descriptor for a file, content or
 * descriptor source and ask EncryptionPlugin2 whether it is encrypted; if it is, the original call
 * is added to methodQueue and the encrypted file's name is returned. handleTempFileSource then
 * either points the player at a decrypted copy already recorded in tempFileMapping, or locks the
 * app and sets isSetDataSourceRunning, after which invoke queues every other hooked call instead
 * of running it. completeMediaPlayerStack must run afterwards to clear the flag and replay the
 * queue in order.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;

import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles all hooks for new MediaPlayer class entry points (setDataSource &
 * create).
 * 
 */
public class CtxMediaMonitor extends TimingHook {

	// Default length used when no length is given for a media file descriptor
	private static long UNBOUNDED_LENGTH = 576460752303423487L;

	//Queue of all subsequent method calls after meeting an encrypted media file
	public static ArrayList<MediaPlayerMethod> methodQueue = new ArrayList<MediaPlayerMethod>();
	/**
	 * Static, so one pending decrypt covers every MediaPlayer; set only by handleTempFileSource
	 * and cleared only by completeMediaPlayerStack.
	 */
	public static boolean isSetDataSourceRunning = false;
	/**
	 * Keyed by the name the resolve helpers return (the app's path for file sources, the encrypted
	 * file's name otherwise); an entry is removed once its decrypted file has been given to a
	 * player.
	 */
	public static Map<String,File>tempFileMapping=Collections.synchronizedMap(new HashMap<String,File>());
	
	/**
	 * The returned value steers the hooked call: a Result with success true lets the original run,
	 * success false skips it, and create may return the MediaPlayer it built itself.
	 */
	@Override
	public Object invoke(Enum<?> phase, Object thiz, Method method, Object[] args, Object result) {

		// Defaults to letting the original call proceed unless a branch below clears success.
		Handler2.Result value = new Handler2.Result(true, null);
		String method_name = method != null ? method.getName() : "";
		switch ((HookPhase) phase) {
			
			// Nothing is done after the original call has run.
			case AFTER:
				return true;
				
			default:
				
				if(method != null)
					LoggingPlugin2.getPlugin().Detail("MDX-MediaMonitor","invoke:" + method_name + " method params:" + Arrays.toString(method.getParameterTypes()));
				else
					LoggingPlugin2.getPlugin().Detail("MDX-MediaMonitor","invoke:" + method_name + " on null method");
				
				// determineDataSource returns a name only for an encrypted source, so an
				// unencrypted file gives null, success stays true and the original setDataSource
				// runs; for an encrypted one the original is skipped.
				if(method_name.equals("setDataSource")){
					//Handle MediaPlayer.setDataSource
					String tempMediaFile = determineDataSource(thiz, method, args);
					
					// With a null name handleTempFileSource does nothing and returns false, so
					// this call is harmless for unencrypted sources.
					MediaPlayer mediaPlayerObj = (MediaPlayer) args[0];
					handleTempFileSource(mediaPlayerObj, tempMediaFile);
					value.success = tempMediaFile == null;
					return value;
				}
				
				// Rebuilds what MediaPlayer.create does on a new player so its data source can be
				// redirected; args[0] must be a Context and args[1] the media source.
				if(method_name.equals("create")){
					
					//Pull out passed in variables
					MediaPlayer mediaPlayerObj = null;
					Object audioAttributesObj  = null;
					SurfaceHolder surfaceHolderObj = null;
					int audioSessionId = 0;
					Context context = (Context) args[0];
					
					// For a non-Uri source such as a resource id, value is returned unchanged and
					// the original create runs.
					if(!(args[1] instanceof Uri)) //Passed in file is not a Uri, cannot be encrypted
						return value;
					
					Uri uri = (Uri) args[1];
					// Trailing arguments are matched by type rather than position, and a later
					// match of the same type replaces an earlier one.
					for(int i = 2; i < args.length; i++){
						Object arg = args[i];
						if(arg instanceof SurfaceHolder) surfaceHolderObj = (SurfaceHolder) arg;
						else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && arg instanceof AudioAttributes) audioAttributesObj = arg;
						else if(arg instanceof Integer) audioSessionId = ((Integer) arg).intValue();
					}
					
					//Action on the newly created MediaPlayer
					try{
						mediaPlayerObj = new MediaPlayer();
						
						// When no AudioAttributes were passed, a default-built set is applied
						// instead.
						if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
							mediaPlayerObj.setAudioAttributes(audioAttributesObj != null ? (AudioAttributes)audioAttributesObj : new AudioAttributes.Builder().build());
						
						mediaPlayerObj.setAudioSessionId(audioSessionId);
						
						// A null name means the Uri is not an encrypted local file, so the
						// original create is left to run.
						String tempMediaFile = resolveContentUri(thiz, method, mediaPlayerObj, context, uri);
						LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "create: Filename: " + tempMediaFile);
						
						if(tempMediaFile == null)
							return value;
						
						// True means the app lock started; setDisplay and prepare are queued after
						// the entry resolveContentUri queued, so replay runs them in that order,
						// and the player is returned unprepared.
						if(handleTempFileSource(mediaPlayerObj, tempMediaFile)){
							LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor", "create: UI shown, queue up subsequent messages");
							//Get class for setDisplay and prepare methods for sub method calling
							
							Class<?> mediaPlayerClass = Class.forName("android.media.MediaPlayer");
							//UI will have to be shown. Add all subsequent calls to queue
							if(surfaceHolderObj != null){
								// setDisplay is queued only when a SurfaceHolder was passed to
								// create.
								Method method_setDisplay = (Method) mediaPlayerClass.getDeclaredMethod("setDisplay", SurfaceHolder.class);
								methodQueue.add(new MediaPlayerMethod(mediaPlayerObj, method_setDisplay, new Object[]{surfaceHolderObj}));
							}
							
							Method method_prepare = (Method) mediaPlayerClass.getDeclaredMethod("prepare");
							methodQueue.add(new MediaPlayerMethod(mediaPlayerObj, method_prepare, new Object[]{}));
							
							return mediaPlayerObj;
						}
						//Current file can be altered and played, continue as normal	
						LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor", "create: UI not shown, continue as normal.");
						// Here the player already has the decrypted file as its source, so display
						// and prepare finish the work create would have done.
						if(surfaceHolderObj != null) mediaPlayerObj.setDisplay(surfaceHolderObj);
						mediaPlayerObj.prepare();
						
						return mediaPlayerObj;
							
					} catch (Exception e){
						LoggingPlugin2.getPlugin().Warning("MDX-MediaMonitor", "mediaplayer:create failed. Proceeding on original.", e);
						// On any failure the original create proceeds, and the new player is
						// abandoned.
						return true;
					}		
				}
				
				// While a decrypt lock is pending, any other hooked call is kept with its receiver
				// and arguments so it replays after the data source, in call order.
				if(isSetDataSourceRunning){
					LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "Method added to Queue: " + method_name + " args: " + Arrays.toString(args));
					methodQueue.add(new MediaPlayerMethod(thiz, method, args));
					value.success = false; //Stop original execution, queue for later
				}
				else // Continue as usual
					LoggingPlugin2.getPlugin().Detail("MDX-MediaMonitor","Method proceeding: " + method_name + " args: " + Arrays.toString(args));
				
				return value;
		}
		
	}

	/**
	 * Dispatches on the type of args[1]: a String path, a Context followed by a Uri, or a
	 * FileDescriptor; any other type returns null, meaning the source is left alone.
	 */
	public String determineDataSource(Object thiz, Method method, Object[] args) {
		
		//Pull out passed in variables
		MediaPlayer mediaPlayerObj;
		// An empty args or a non-MediaPlayer first argument is caught here, and null is returned.
		try{
			mediaPlayerObj = (MediaPlayer) args[0];
		}catch(Exception e){
			LoggingPlugin2.getPlugin().Critical("MDX-MediaMonitor", "Cannot determine data source without MediaPlayer", e); 
			return null;
		}
		
		String tempFile = null;
		if(args[1] instanceof String)
			tempFile = resolveStringSource(thiz, method, mediaPlayerObj, (String) args[1]);
		else if (args[1] instanceof Context){
			//Pull out passed in variables
			Context context = (Context) args[1];
			Uri uri = null;
			for(int i = 2; i < args.length; i++){
				Object arg = args[i];
				if(arg instanceof Uri) uri = (Uri) arg;
			}
			tempFile = resolveContentUri(thiz, method, mediaPlayerObj, context, uri);
		}
		else if (args[1] instanceof FileDescriptor){
			
			//Pull out passed in variables
			long offset = 0;
			// Without offset and length arguments the whole descriptor from position 0 is
			// described.
			long length = UNBOUNDED_LENGTH;
			FileDescriptor fd = (FileDescriptor) args[1];
			// With more than two arguments, args[2] and args[3] must be boxed Longs; for example
			// setDataSource(fd, 100L, 2048L) yields offset 100 and length 2048.
			if(args.length > 2){
				offset = (Long) args[2];
				length = (Long) args[3];
			}
			tempFile = queueEncryptedDescriptor(thiz, method, mediaPlayerObj, null, fd, offset, length);
		}
		
		return tempFile;
	}
		
	/**
	 * Returns true only when the app lock was started; a null name does nothing and returns false.
	 */
	private boolean handleTempFileSource(MediaPlayer mediaPlayerObj, String tempMediaFile) {
		LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor", "Determining if file:" + tempMediaFile + " is in temporary folder.");
		if(tempMediaFile != null){

			//Check to see if the temporary media file has been previously decrypted.
			File existingTempFile = tempFileMapping.get(tempMediaFile);
			LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor", "File Mapping Original:"+ tempMediaFile +" Temporary File:"+existingTempFile);

			// With no recorded copy, or a copy whose file is gone, the file must be decrypted
			// under the app lock.
			if(existingTempFile == null || !existingTempFile.exists()){
				//Locking the app is required to decrypt the device file
				LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "Need to lock app to decrypt media file.");
				// Set before locking, so every hooked call from now on is queued rather than run.
				isSetDataSourceRunning = true;
				ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_MEDIA_FILE_DECRYPT_REQUIRED);
				CtxAppLocked.lockApp((Context) ComponentTracker.application);
				AppStateContentProvider.saveGlobalState((Context) ComponentTracker.application);
				return true;
			} else{
				//file has been decrypted previously, continue
				LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "File has already been decrypted. Proceeding on temporary file.");
				// The queued setDataSource is no longer needed once the player uses the decrypted
				// copy; this clears all entries, not only this player's.
				methodQueue.clear();
				try {
					// The copy is used once: after setDataSource succeeds it is deleted and its
					// mapping removed, while a failing setDataSource leaves both in place.
					mediaPlayerObj.setDataSource(existingTempFile.getAbsolutePath());
					boolean deleteCheck = existingTempFile.delete();
					LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor", "Deleting temporary media file + "+existingTempFile.getAbsolutePath()+" Success:"+deleteCheck);
					tempFileMapping.remove(tempMediaFile);
				} catch (IOException e) {
					LoggingPlugin2.getPlugin().Error("MDX-MediaMonitor", "Failed to set MediaPlayer data source with temporary file, " + existingTempFile.getAbsolutePath(),e);
				}
			}
		}
		return false;
	}
	
	public static void completeMediaPlayerStack(){

		// Cleared first, so hooked calls made during or after the replay are no longer diverted
		// into the queue.
		isSetDataSourceRunning = false;

		LoggingPlugin2.getPlugin().Debug5("MDX-MediaMonitor","Remaining Queue:"+methodQueue.toString());
		while(!methodQueue.isEmpty()){
			
			// Entries are taken from the front, replaying them in the order they were added.
			MediaPlayerMethod nextMethod = methodQueue.remove(0);
			nextMethod.invoke();
			LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor","Completing queued up method: " + nextMethod.getMethodName() + " args: " + Arrays.toString(nextMethod.getArguments()));
		}
	}
	

	
	/**
	 * Only file URIs or plain paths are checked: "/sdcard/a.mp4" has no scheme and goes to
	 * resolveFileUri, while an http URL returns null.
	 */
	private String resolveStringSource(Object thiz, Method method, MediaPlayer media_player, String path) {
		Uri uri = Uri.parse(path);
		String scheme = uri.getScheme();
		if ("file".equals(scheme) || scheme == null) {
			return resolveFileUri(thiz, method, media_player, uri);
		}
		LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "Media source not a file, continuing as normal");
		return null;
	}
	
	/**
	 * Returns the encrypted file's name when the source is an encrypted local file, otherwise
	 * null; settings content is always left to the original.
	 */
	private String resolveContentUri(Object thiz, Method method, MediaPlayer media_player, Context context, Uri uri) {
		String scheme = uri.getScheme();
		if ("file".equals(scheme) || (scheme == null)) {
			return resolveFileUri(thiz, method, media_player, uri);
		} else if ("content".equals(scheme) && Settings.AUTHORITY.equals(uri.getAuthority())) {
			LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "Media Content is Ringtone. Will default to original URI.");
			return null;
		} else {
			// Any other scheme is opened through the ContentResolver and its descriptor checked.
			AssetFileDescriptor afd = null;
			String filePath = null;
			try {
				afd = context.getContentResolver().openAssetFileDescriptor(uri,
						"r");
				if (afd == null) {
					LoggingPlugin2.getPlugin().Info(
							"MDX-MediaMonitor",
							"Could not obtain AssetFileDescriptor. Defaulting to original file.");
				} else if(afd.getDeclaredLength() < 0){
					//No length specified on media file
					filePath = queueEncryptedDescriptor(thiz, method, media_player, null, afd.getFileDescriptor(), 0, UNBOUNDED_LENGTH);
				} else {
					// A known declared length keeps the asset's range, e.g. offset 4096 and length
					// 1000; an unknown (negative) length uses offset 0 and UNBOUNDED_LENGTH.
					filePath =  queueEncryptedDescriptor(thiz, method, media_player, null, afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
				}
			} catch (Exception e) {
				// Any failure, such as the resolver being unable to open the Uri, leaves filePath
				// null so the original source is used.
				LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "Not a local file URI. Will default to original URI.", e);
			} finally {
				if (afd != null)
					try {
						afd.close();
					} catch (IOException e) {
						LoggingPlugin2.getPlugin().Warning("MDX-MediaMonitor", "Failure to close AssetFileDescriptor.",e);
					}
			}
			return filePath;
		}
	}
	
	/**
	 * Returns the app's own path rather than the encrypted file's name, so that path is what later
	 * keys tempFileMapping.
	 */
	private String resolveFileUri(Object thiz, Method method, MediaPlayer mediaPlayerObj, Uri uri) {
		String path = null;
		FileInputStream fis = null;
		try {
			path = uri.getPath();
			File file = new File(path);
			fis = new FileInputStream(file);
			String mediaPath = queueEncryptedDescriptor(thiz, method, mediaPlayerObj, path, fis.getFD(), 0, UNBOUNDED_LENGTH); 
			if (mediaPath != null)
				return path;
		} catch (Exception e) {
			// A missing or unreadable file lands here and returns null.
			LoggingPlugin2.getPlugin().Warning("MDX-MediaMonitor", "Unable to load temp media file. Will default to original file.", e);
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					LoggingPlugin2.getPlugin().Warning("MDX-MediaMonitor",	"Failure to close FileInputStream on path:" + path, e);
				}
		}
		return null;
	}
	
	/**
	 * Checks to see if a FileDescriptor is encrypted. Will queue up the current 
	 * method as the first element in the MediaPlayerMethods Queue, which will execute
	 * immediately after prompted the user to lock the application.
	 * 
	 * @param thiz 				Object method will be executed on
	 * @param method 			Method to be executed
	 * @param mediaPlayerObj 	MediaPlayer object passed to the queued method
	 * @param mediaFileName 	Name of media file passed to the queued method
	 * @param fd 				FileDescriptor to be checked for encryption
	 * @param offset			Offset for new MediaPlayer method to be scheduled after lock
	 * @param length			Length for new MediaPlayer method to be scheduled after lock
	 * @return					Name of encrypted file. Returns null if file is not encrypted.
	 */
	private String queueEncryptedDescriptor(Object thiz, Method method, MediaPlayer mediaPlayerObj, String mediaFileName, FileDescriptor fd, long offset, long length){
		// The queued call always gets five arguments (player, name, descriptor, offset, length);
		// the caller's path is preferred over the name read from the descriptor.
		if(EncryptionPlugin2.getPlugin().isFdEncrypted(fd)){
			
			//Get actual file name on disk
			String encFileName = EncryptionPlugin2.getPlugin().getFileName(fd);
			// If no name can be read, nothing is queued and null is returned, so callers treat the
			// file as unencrypted.
			if(encFileName != null){
				//Queue method without modification for subsequent re-running
				methodQueue.add(new MediaPlayerMethod(thiz, method, new Object[]{mediaPlayerObj, (mediaFileName != null ? mediaFileName: encFileName), fd, offset, length}));
			}
			
			LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "File: " + encFileName + "is encrypted.");
			return encFileName;
		}
		
		LoggingPlugin2.getPlugin().Info("MDX-MediaMonitor", "File is not encrypted, defaulting to original file.");
		return null;
	}

}
