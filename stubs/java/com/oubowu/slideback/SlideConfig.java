// Stand-in for the SlideBack library (not served by any registry):
// the slide settings and their builder.
package com.oubowu.slideback;

public class SlideConfig {
    final boolean edgeOnly;
    final boolean lock;
    final float edgePercent;
    final float slideOutPercent;

    private SlideConfig(Builder builder) {
        edgeOnly = builder.edgeOnly;
        lock = builder.lock;
        edgePercent = builder.edgePercent;
        slideOutPercent = builder.slideOutPercent;
    }

    public static class Builder {
        private boolean edgeOnly;
        private boolean lock;
        private float edgePercent = 0.1f;
        private float slideOutPercent = 0.4f;

        /** Whether the screen below turns with the slide; this stand-in draws no screen below. */
        public Builder rotateScreen(boolean rotateScreen) {
            return this;
        }

        /** Only a swipe that starts at the left edge slides. */
        public Builder edgeOnly(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        /** Turns sliding off. */
        public Builder lock(boolean lock) {
            this.lock = lock;
            return this;
        }

        /** The share of the width that counts as the edge. */
        public Builder edgePercent(float edgePercent) {
            this.edgePercent = edgePercent;
            return this;
        }

        /** The share of the width past which a released slide finishes the activity. */
        public Builder slideOutPercent(float slideOutPercent) {
            this.slideOutPercent = slideOutPercent;
            return this;
        }

        public SlideConfig create() {
            return new SlideConfig(this);
        }
    }
}
