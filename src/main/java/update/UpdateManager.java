package update;

import cn.evvito.gong.nmgkx.myapplication.MyApp;
import cn.evvito.gong.nmgkx.update.UpdateChecker;

/**
 * Runs the update flow once a newer version has been found.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private UpdateChecker checker;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setChecker(UpdateChecker checker) {
        this.checker = checker;
    }

    public void start() {
        checker.onNewVersion(MyApp.getContext());
    }
}
