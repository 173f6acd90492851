// Stand-in for the SlideBack library (not served by any registry), under the name its callers use:
// the slide settings and their builder.
package dh;

public class e_2 {
    final boolean edgeOnly;
    final boolean lock;
    final float edgePercent;
    final float slideOutPercent;

    private e_2(a_2 builder) {
        edgeOnly = builder.edgeOnly;
        lock = builder.lock;
        edgePercent = builder.edgePercent;
        slideOutPercent = builder.slideOutPercent;
    }

    public static class a_2 {
        private boolean edgeOnly;
        private boolean lock;
        private float edgePercent = 0.1f;
        private float slideOutPercent = 0.4f;

        /** Whether the screen below turns with the slide; this stand-in draws no screen below. */
        public a_2 c(boolean rotateScreen) {
            return this;
        }

        /** Only a swipe that starts at the left edge slides. */
        public a_2 a(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        /** Turns sliding off. */
        public a_2 b(boolean lock) {
            this.lock = lock;
            return this;
        }

        /** The share of the width that counts as the edge. */
        public a_2 b(float edgePercent) {
            this.edgePercent = edgePercent;
            return this;
        }

        /** The share of the width past which a released slide finishes the activity. */
        public a_2 c(float slideOutPercent) {
            this.slideOutPercent = slideOutPercent;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
