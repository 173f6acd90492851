// Stand-in for the guide-view library (not served by any registry):
// builds a guide overlay that dims the screen around one target view.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    int targetId;
    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    boolean overlayTarget;
    int graphStyle;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /** Told when the overlay shows and when it goes. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** Targets the view of this id in the activity the guide is shown on. */
    public GuideBuilder setTargetViewId(int targetId) {
        this.targetId = targetId;
        return this;
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** The dimming, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** True dims the target too; false leaves it clear. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** 0 clears a rounded rectangle around the target, 1 a circle. */
    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    /** True lets touches outside the target pass to the screen below; false makes a tap close the guide. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
