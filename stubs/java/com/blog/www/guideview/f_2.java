// Stand-in for the guide-view library (not served by any registry), under the name its callers use:
// builds a guide overlay that dims the screen around one target view.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    int targetId;
    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    boolean overlayTarget;
    int graphStyle;
    boolean outsideTouchable;
    a_2 listener;
    final List<Component> components = new ArrayList<>();

    /** Told when the overlay shows (a) and when it goes (b). */
    public interface a_2 {
        void a();

        void b();
    }

    /** Targets the view of this id in the activity the guide is shown on. */
    public f_2 b(int targetId) {
        this.targetId = targetId;
        return this;
    }

    public f_2 a(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** The dimming, 0 to 255. */
    public f_2 a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public f_2 d(int corner) {
        this.corner = corner;
        return this;
    }

    public f_2 i(int padding) {
        this.padding = padding;
        return this;
    }

    /** True dims the target too; false leaves it clear. */
    public f_2 b(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** 0 clears a rounded rectangle around the target, 1 a circle. */
    public f_2 e(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    /** True lets touches outside the target pass to the screen below; false makes a tap close the guide. */
    public f_2 c(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public f_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public f_2 a(Component component) {
        components.add(component);
        return this;
    }

    public e_2 a() {
        return new e_2(this);
    }
}
