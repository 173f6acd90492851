package cn.evvito.gong.nmgkx.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where downloads go: the root of external storage, where MainActivity looks for the patch.
 */
public class StorageUtils {
    public static File getDownloadDir() {
        return Environment.getExternalStorageDirectory();
    }
}
