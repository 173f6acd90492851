// Stand-in for the SlideBack library (not served by any registry), under the name its callers use:
// attaches slide-back to an activity.
package dh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oubowu.slideback.ActivityHelper;
import com.oubowu.slideback.widget.SlideBackLayout;

public class d_2 {
    /** Moves the activity's content into a SlideBackLayout; the listener is not used by this stand-in. */
    public static SlideBackLayout a(Activity activity, ActivityHelper helper, e_2 config, Object listener) {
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
