/*
 * Sets Unix permission bits on files through a native chmod from the mdxlib library, and walks
 * directory trees to set modes or to delete them. Callers OR the PERM_ bit masks together into the
 * mode argument, and every method passes that mode straight to chmod. The recursive methods handle
 * each child before the directory itself.
 */
package com.pelvaro.mdx.lib;

import android.util.Log;

import java.io.File;

public class Files {

	// Class is introduced to support setting file permissions through JNI
	
	// Native method to change the permissions of a file
    public native static boolean chmod(String filename,int mode);

    static {
        // Runs once when the class is first used, so chmod is usable from any method; if the
        // library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("mdxlib");
    }

	// Permissions
	public static final int PERM_X_OTH = 0x1;
	public static final int PERM_W_OTH = 0x2;
	public static final int PERM_R_OTH = 0x4;
    public static final int PERM_RWX_OTH = PERM_R_OTH | PERM_W_OTH | PERM_X_OTH;
	public static final int PERM_X_GRP = 0x8;
	public static final int PERM_W_GRP = 0x10;
	public static final int PERM_R_GRP = 0x20;
    public static final int PERM_RWX_GRP = PERM_X_GRP | PERM_W_GRP | PERM_R_GRP;
	public static final int PERM_X_USR = 0x40;
	public static final int PERM_W_USR = 0x80;
	public static final int PERM_R_USR = 0x100;
    public static final int PERM_RWX_USR = PERM_X_USR | PERM_W_USR | PERM_R_USR;
 
    // Default file permission is 0666
    public static final int DEFAULT_FILE_MODE = (PERM_R_USR | PERM_W_USR | PERM_R_GRP | PERM_W_GRP | PERM_R_OTH | PERM_W_OTH);
    
	/**
	 * All nine read, write and execute bits: 0x1FF, which is octal 0777.
	 */
	public static final int ACCESS_PERMS = (PERM_RWX_USR | PERM_RWX_GRP | PERM_RWX_OTH);
    
    /**
     * Owner read and write plus group read: 0x100 | 0x80 | 0x20 = 0x1A0, which is octal 0640.
     */
    public static final int SECURE_DEX_PERMS = (PERM_R_USR | PERM_W_USR | PERM_R_GRP);
	
    public static boolean setPermissions(File file,int mode) {
        return chmod(file.toString(),mode);
    }

    /**
     * Children are changed before the directory's own mode, so the directory keeps its current
     * mode while it is listed and walked; chmod results are ignored.
     */
    public static void setPermissionsRecursively(File base, int fileMode, int dirMode) {
        if (base.isDirectory()) {
            for (File f : base.listFiles()) setPermissionsRecursively(f, fileMode, dirMode);
            chmod(base.toString(), dirMode);
        } else {
            chmod(base.toString(), fileMode);
        }
    }	
    
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        // A directory can only be deleted once it is empty, which is why its children go first; a
        // failed delete is only logged, never thrown.
        boolean deleted = fileOrDirectory.delete();
        Log.d("Files","Deleting file or folder: " + fileOrDirectory.getAbsolutePath() + " Success:" + deleted);
    }    

}
