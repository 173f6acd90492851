/*
 * Carries the app's start-up as Tinker's application delegate. onBaseContextAttached installs
 * Tinker, and then onCreate stores the Application and sets up DBflow, NoHttp, the slide-back
 * helper and Umeng. The two static getters return what onCreate stored, so they return null if
 * called before onCreate has run.
 */
package cn.evvito.gong.nmgkx.myapplication;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.evvito.gong.nmgkx.DBflowModel.GeneratedDatabaseHolder;

import com.oubowu.slideback.ActivityHelper;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;

/**
 * The app's start-up, handed on from TinkerApp: Tinker, the database, NoHttp, the slide-back
 * helper and Umeng analytics.
 */
public class MyApp extends DefaultApplicationLike {
    /**
     * Set in onCreate and handed out by getContext as the app-wide Context.
     */
    private static Application application;
    private static ActivityHelper activityHelper;

    public MyApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Tinker keeps one instance per process, so it is installed once.
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = getApplication();
        // The generated database holder is registered here, before any screen runs SQLite queries.
        FlowManager.init(new FlowConfig.Builder(application).addDatabaseHolder(GeneratedDatabaseHolder.class).build());
        NoHttp.initialize(application);
        activityHelper = new ActivityHelper();
        // Registering the helper means it receives the lifecycle callbacks of activities created
        // from this point on.
        application.registerActivityLifecycleCallbacks(activityHelper);
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    public static Context getContext() {
        return application;
    }
}
