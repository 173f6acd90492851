// Stand-in for the SlideBack library (not served by any registry):
// attaches slide-back to an activity.
package com.oubowu.slideback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oubowu.slideback.widget.SlideBackLayout;

public class SlideBackHelper {
    /** Moves the activity's content into a SlideBackLayout; the listener is not used by this stand-in. */
    public static SlideBackLayout attach(Activity activity, ActivityHelper helper, SlideConfig config, Object listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        SlideBackLayout layout = new SlideBackLayout(activity, config.edgeOnly, config.lock,
                config.edgePercent, config.slideOutPercent);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
        return layout;
    }
}
