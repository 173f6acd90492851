package cn.evvito.gong.nmgkx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import newssite.NewsSite;

/** Test helpers: the news-site stand-in as proxy, and running the main looper until a condition holds. */
public final class Wait {
    private static NewsSite site;

    public static synchronized NewsSite site() {
        if (site == null) {
            try {
                site = NewsSite.startAsProxy();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return site;
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper's clock run on by the given time, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
