// Stand-in for the SlideBack library (not served by any registry): wraps an activity's content; a
// swipe to the right past the slide-out share of the width finishes the activity.
package com.oubowu.slideback.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlideBackLayout extends FrameLayout {
    private final Activity activity;
    private final boolean edgeOnly;
    private final boolean lock;
    private final float edgePercent;
    private final float slideOutPercent;
    private final int touchSlop;
    private float downX;
    private boolean tracking;

    public SlideBackLayout(Activity activity, boolean edgeOnly, boolean lock, float edgePercent, float slideOutPercent) {
        super(activity);
        this.activity = activity;
        this.edgeOnly = edgeOnly;
        this.lock = lock;
        this.edgePercent = edgePercent;
        this.slideOutPercent = slideOutPercent;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            tracking = !lock && (!edgeOnly || downX <= getWidth() * edgePercent);
            return false;
        }
        return tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - downX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return super.onTouchEvent(event);
        }
        float dx = Math.max(0, event.getX() - downX);
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // The content snaps back and the activity finishes at once in this stub, with no
                // slide-out animation and no screen drawn below, unlike the library.
                content.setTranslationX(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() * slideOutPercent) {
                    activity.finish();
                }
                break;
        }
        return true;
    }
}
