package com.tencent.qcloud.timchat.utils;

import java.io.File;

/** Files the chat keeps for a while (recordings, pictures being sent). */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a cached file; false when there was none. */
    public static boolean deleteCacheFile(String path) {
        if (path == null || path.isEmpty()) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
