package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        Wait.site();
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Thread.sleep(500);
        Wait.idleFor(100);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> Wait.site().requests.size() > 5);
        Thread.sleep(1000);
        Wait.idleFor(100);
        System.out.println("REQUESTS " + Wait.site().requests);
        assertNotNull(a);
    }
}
