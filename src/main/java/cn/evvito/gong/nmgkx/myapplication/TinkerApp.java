package cn.evvito.gong.nmgkx.myapplication;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application, as Tinker's annotation processor would write it: Tinker's loader
 * runs first, then the app's own start-up in MyApp.
 */
public class TinkerApp extends TinkerApplication {
    public TinkerApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.evvito.gong.nmgkx.myapplication.MyApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
