// Stand-in for the SlideBack library (not served by any registry): the activity callbacks that the
// Application registers. This plain stand-in draws no screen below a slide, so it keeps nothing.
package com.oubowu.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
