package cn.evvito.gong.nmgkx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel;
import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.activity.WelcomeActivity;
import newssite.NewsSite;

/** Test helpers: the news-site stand-in as proxy, the launch path, and running the main looper. */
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

    /** Runs the main looper, its clock following real time, until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(10);
                idleFor(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at this position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        idleFor(10);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity that the given one started. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches as a user would: the splash seeds the channels, skip opens the main screen. */
    public static MainActivity launch() {
        site();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> SQLite.select().from(HdTabDBModel.class).queryList().size() == 3);
        welcome.findViewById(R.id.iv_btn).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(welcome)).setup();
        idleFor(100);
        return main.get();
    }
}
