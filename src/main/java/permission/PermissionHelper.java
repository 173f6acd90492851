/*
 * Checks several runtime permissions at once and requests them. When the system reports that any
 * of them was refused before, it first shows one rationale toast.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Checks and requests runtime permissions.
 */
public class PermissionHelper {
    /**
     * Returns false on the first permission not granted. An empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Shows the rationale where the user has refused before, then asks. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                // One toast is shown however many permissions qualify.
                break;
            }
        }
        // The request is made whether or not the toast showed. The answer comes back to the
        // activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }
}
