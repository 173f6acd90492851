package cn.evvito.gong.nmgkx.update;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that a newer version is out.
 */
public class UpdateChecker {
    public void onNewVersion(Context context) {
        Toast.makeText(context, "发现新版本，请前往更新", Toast.LENGTH_LONG).show();
    }
}
