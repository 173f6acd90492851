// Stand-in for the guide-view library (not served by any registry):
// the guide overlay, drawn over an activity's window.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private boolean checkLocInWindow;
    private Mask mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** True measures the target in the window, false on the screen. */
    public void setShouldCheckLocInWindow(boolean checkLocInWindow) {
        this.checkLocInWindow = checkLocInWindow;
    }

    public void show(Activity activity) {
        View target = config.targetView != null ? config.targetView : activity.findViewById(config.targetId);
        int[] location = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(location);
        } else {
            target.getLocationOnScreen(location);
        }
        RectF hole = new RectF(location[0] - config.padding, location[1] - config.padding,
                location[0] + target.getWidth() + config.padding, location[1] + target.getHeight() + config.padding);
        mask = new Mask(activity, hole);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each component is pinned at the hole's bottom-left corner in this stub; the
            // library's Component also names its anchor side, fit position and offsets, which are
            // never asked for here.
            params.leftMargin = (int) hole.left;
            params.topMargin = (int) hole.bottom;
            mask.addView(component.getView(inflater), params);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask);
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /**
     * Dismiss is private in this stub, so only a tap on the mask ends the guide; the library's
     * Guide offers it publicly.
     */
    private void dismiss() {
        if (mask != null && mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
            if (config.listener != null) {
                config.listener.onDismiss();
            }
        }
    }

    private class Mask extends FrameLayout {
        private final RectF hole;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(config.alpha << 24);
            if (!config.overlayTarget) {
                if (config.graphStyle == 1) {
                    canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clear);
                } else {
                    canvas.drawRoundRect(hole, config.corner, config.corner, clear);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.outsideTouchable) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
