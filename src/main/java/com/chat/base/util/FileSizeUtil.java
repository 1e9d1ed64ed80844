package com.chat.base.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** File sizes and the free space of the device's storage. */
public final class FileSizeUtil {

    /** Below this much free space (50 MB) the storage counts as low. */
    private static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    private FileSizeUtil() {
    }

    /** Size in bytes of a file, or of everything under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFileSize(child);
        }
        return size;
    }

    /** True when the internal data storage has less than 50 MB free. */
    public static boolean isLowStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() < LOW_STORAGE_BYTES;
    }
}
