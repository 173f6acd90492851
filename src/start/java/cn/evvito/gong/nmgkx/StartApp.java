/*
 * Runs the app end to end as a Robolectric JUnit test. It starts NewsSite as a proxy, builds
 * WelcomeActivity and waits for the intent it starts, then builds MainActivity from that intent.
 * Once the first channel's list has data, it prints the tab titles and item titles, draws the
 * window into a bitmap and writes it as a PNG. Each wait polls every 50 ms for up to ten seconds,
 * idling the main looper between checks.
 */
package cn.evvito.gong.nmgkx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.activity.WelcomeActivity;
import cn.evvito.gong.nmgkx.bean.NewsTabModel;
import loadmore.LoadMoreAdapter;
import newssite.NewsSite;

/**
 * The start command (mvn test -Dtest=StartApp): starts the app from its launcher in Robolectric
 * with the news-site stand-in, lets the splash pass, prints the main screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        NewsSite site = NewsSite.startAsProxy();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Idling the main looper runs posted work so that a started intent can appear. If none
        // appears within 10 s, next stays null and the print below throws.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        System.out.println("Splash passed to " + next.getComponent().getShortClassName());
        // Building MainActivity from the captured intent gives it the same extras a real start
        // would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) main.findViewById(R.id.news_rv);
            // The loop ends early only once the adapter holds rows. After a timeout the list may
            // be null or empty, and the printing below then fails or prints no titles.
            if (list != null && list.getAdapter() != null && ((LoadMoreAdapter<?>) list.getAdapter()).getData().size() > 0) {
                break;
            }
        }
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Home tabs: " + titles);
        System.out.println("First channel's items:");
        for (Object item : ((LoadMoreAdapter<?>) list.getAdapter()).getData()) {
            // The cast assumes the first channel's rows are NewsTabModel entries.
            System.out.println("  " + ((NewsTabModel.NewsListBean) item).getTitle());
        }
        View decor = main.getWindow().getDecorView();
        // The activity is laid out by now, so the decor view has a size. A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // Creates target/screenshots if needed so that the first run can write the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Main screen saved to " + out.getAbsolutePath());
        // The site is stopped only when every earlier step succeeded.
        site.stop();
    }
}
