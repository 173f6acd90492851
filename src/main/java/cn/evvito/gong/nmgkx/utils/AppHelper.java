/*
 * Answers questions about the installed app, the device and the network. needsInit and init share
 * the app_init preferences. init stores the current versionCode, so needsInit turns false after
 * init and true again once a new versionCode is installed.
 */
package cn.evvito.gong.nmgkx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the installed app, the device and the network.
 */
public class AppHelper {
    private static final String PREFS = "app_init";
    private static final String INIT_VERSION = "initVersion";

    /** True until init has run for the installed version. */
    public static boolean needsInit(Context context) {
        // With nothing stored, the default 0 is compared, so a fresh install needs init unless
        // getVersionCode also yields 0.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(INIT_VERSION, 0) != getVersionCode(context);
    }

    /** Records that the installed version has been set up. */
    public static void init(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt(INIT_VERSION, getVersionCode(context));
        // commit writes synchronously, so the stored version is on disk before init returns.
        editor.commit();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isTablet(Context context) {
        // Keeps only the size bits of screenLayout. Large and xlarge count as tablet, while small
        // and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
