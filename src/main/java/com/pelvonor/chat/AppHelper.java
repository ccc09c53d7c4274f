package com.pelvonor.chat;

import java.io.File;

/**
 * App-wide helpers of the screens: the app's own cache directory, and picking photos.
 */
public class AppHelper {

    /** The app's root cache directory (made when missing), where its screens keep their files. */
    public static String getLBRootCachePathDir() {
        File root = MyApplication.applicationContext.getExternalCacheDir();
        if (root == null) {
            root = MyApplication.applicationContext.getCacheDir();
        }
        File dir = new File(root, "lb");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
