/*
 * Forces each shared-preference file found in the app's preference directory to be reread from
 * disk, replacing what is held in memory. The constructor uses reflection on the default
 * SharedPreferences object to get a private startLoadFromDisk method and the mFile field. It takes
 * the parent directory of that file and lists the directory's files once. clearSharedPrefs later
 * opens each listed file by name and invokes the reload method on that instance. If a reflective
 * lookup fails, the constructor logs the error and sharedPrefFiles stays null, which makes
 * clearSharedPrefs do nothing.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class clears all the shared pref in memory cache (cached after app restart)
 * but not on the disk. So that during in memory cached 'edit' will result in persisting
 * entire cached data
 */

public class SharedPrefUtil {

    private Context appContext;
    private final String logTag = "MDX-CtxSharedPrefUtil";
    private File[] sharedPrefFiles;
    private Method startLoadFromDiskMethod;

    /**
     * @param context passed to this constructor must have application context as `context.getApplicationContext()`
     *                to avoid leaks
     */
    SharedPrefUtil(Context context) {
        try {
            appContext = context;
            sharedPrefFiles = null;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            Class sp_class = sp.getClass();
            // getDeclaredMethod and getDeclaredField search only the runtime class of the
            // SharedPreferences instance, not its superclasses. A missing member therefore throws
            // and is logged below.
            this.startLoadFromDiskMethod = sp_class.getDeclaredMethod("startLoadFromDisk" );
            this.startLoadFromDiskMethod.setAccessible(true);

            Field f_pref_file = sp_class.getDeclaredField("mFile");
            f_pref_file.setAccessible(true);
            File sp_default = (File)f_pref_file.get(sp);
            File shared_pref_dir = sp_default.getParentFile();
            // The file list is taken only at construction, so preference files created later are
            // not reloaded by clearSharedPrefs.
            if (null != shared_pref_dir)
                this.sharedPrefFiles = shared_pref_dir.listFiles();
            else {
                this.sharedPrefFiles = null;
                LoggingPlugin.getPlugin().Error(logTag,"could not get shared-preference directory.");
            }

        } catch(NoSuchMethodException e){
            LoggingPlugin.getPlugin().Error(logTag,"NoSuchMethodException : " + e.getMessage());
        } catch(IllegalAccessException e) {
            LoggingPlugin.getPlugin().Error(logTag,"IllegalAccessException :" + e.getMessage());
        } catch(NoSuchFieldException e) {
            LoggingPlugin.getPlugin().Error(logTag,"NoSuchFieldException :" + e.getMessage());
        }
    }

    void clearSharedPrefs()
    {
        try
        {

        if (null != this.sharedPrefFiles) {
            String prefName;
            SharedPreferences sP;
            startLoadFromDiskMethod.setAccessible(true);

            for (File file : this.sharedPrefFiles) {

                // Splitting on ".xml" strips the extension: "settings.xml" gives ["settings"]. A
                // name without the extension is kept whole, and a file named only ".xml" yields an
                // empty array and is skipped.
                String[] nameParts = file.getName().split("\\.xml");
                if ((null != nameParts) && (nameParts.length > 0)) {
                    prefName = nameParts[0]; //shared-pref file name
                    if ((null != prefName) && (prefName.length() > 0)) {

                        //context.getSharedPreferences(String name, int mode) : internally creates file object
                        //and looks for this file in internal cache, creates new one if doesn't exist
                        sP = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        // getSharedPreferences returns the context's cached instance for that
                        // name, so the reload acts on the same object other code already holds.
                        startLoadFromDiskMethod.invoke(sP);
                    }
                }
            }
            // This is reached only if every invoke succeeds; an exception thrown inside the loop
            // jumps past it.
            startLoadFromDiskMethod.setAccessible(false);
        }
        }catch(IllegalAccessException e) {
            LoggingPlugin.getPlugin().Error(logTag,"IllegalAccessException :" + e.getMessage());
        }
        catch(InvocationTargetException e){   //throws exception if method itself throws an exception
            LoggingPlugin.getPlugin().Error(logTag,"InvocationTargetException :" + e.getMessage());
        }
    }
}
