package cn.evvito.gong.nmgkx.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifies this device.
 */
public class DeviceUtils {
    /** The Android id, or a random id where the device has none. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null && !id.isEmpty() ? id : UUID.randomUUID().toString();
    }
}
