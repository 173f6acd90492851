/*
 * Robolectric tests that drive the app from the welcome screen through the main activity's tabs,
 * drawer, back key, update check and public methods. Most tests start from Wait.launch(), find
 * hosted fragments through the support fragment manager, read tab titles as a comma-joined string
 * and check started intents by component class name. Database state is read with DBflow SQLite
 * queries, toasts through ShadowToast and private fields through ReflectionHelpers. Conditions are
 * polled with Wait.until, and the drawer helper idles and steps the drawer's scroll in a loop so
 * its slide finishes before its state is read.
 */
package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.List;

import app.news.ForumFragment;
import app.news.HomeFragment;
import app.news.NewsFragment;
import app.news.NewsListFragment2;
import app.news.TopicFragment;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel;
import cn.evvito.gong.nmgkx.activity.AboutUsActivity;
import cn.evvito.gong.nmgkx.activity.ChooseTabActivity;
import cn.evvito.gong.nmgkx.activity.CollectionActivity;
import cn.evvito.gong.nmgkx.activity.MainActivity;
import cn.evvito.gong.nmgkx.activity.NewsWebActivity;
import cn.evvito.gong.nmgkx.activity.WeiXinActivity;
import cn.evvito.gong.nmgkx.activity.WelcomeActivity;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel;
import cn.evvito.gong.nmgkx.utils.AppHelper;
import loadmore.LoadMoreAdapter;

/** The start from the launcher and every job reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the first fragment in the activity's top-level manager that is an instance of type,
     * so a subclass also matches; child fragments of a page are not searched, and no match fails
     * the test with the type's simple name.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Joins tab texts with commas and no spaces, so three tabs give a string like A,B,C; a layout
     * with no tabs yields an empty string.
     */
    private static String tabs(Fragment page) {
        TabLayout tabs = (TabLayout) page.getView().findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }

    /**
     * Mode of the home page's TabLayout, which the tests expect to move from fixed to scrollable
     * as channels are added on a phone.
     */
    private static int tabMode(MainActivity main) {
        return ((TabLayout) fragment(main, HomeFragment.class).getView().findViewById(R.id.tabs)).getTabMode();
    }

    /** Lets the drawer's slide run to its end; it advances as the drawer is drawn. */
    private static boolean drawerOpen(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawlayout_main);
        // One hundred passes of a 16 ms idle, about 1.6 s of clock, each followed by computeScroll
        // to advance the drawer's scroller; the result checks only the end-side drawer, so it
        // reports false once that drawer has closed.
        for (int i = 0; i < 100; i++) {
            Wait.idleFor(16);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.END);
    }

    /**
     * Target class name of an explicit intent; an intent built without a component would throw
     * here.
     */
    private static String of(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchSeedsChannelsAndOpensMainAfterThreeSeconds() {
        Wait.site();
        // Start time is taken before the activity is built so the elapsed check below covers the
        // whole delay.
        long start = System.currentTimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Seeding is done when the interaction table holds three rows; the home table must then
        // hold five, where rows with newsindex below 3 are both fixed and selected and the rest
        // are neither.
        Wait.until(() -> SQLite.select().from(HdTabDBModel.class).queryList().size() == 3);
        List<TabDBModel> home = SQLite.select().from(TabDBModel.class).queryList();
        assertEquals(5, home.size());
        for (TabDBModel tab : home) {
            assertEquals(tab.newsindex < 3, tab.newsChannelFixed);
            assertEquals(tab.newsindex < 3, tab.newsChannelSelect);
        }
        assertEquals("xw/spxw/", home.get(1).newsChannelId);
        for (JcljTabDBModel tab : SQLite.select().from(JcljTabDBModel.class).queryList()) {
            assertTrue(tab.newsChannelFixed && tab.newsChannelSelect);
        }
        // Polling until a start is queued and then comparing wall time proves the switch to
        // MainActivity waits at least 3000 ms.
        Wait.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(MainActivity.class.getName(), of(Wait.started(welcome)));
        assertTrue(welcome.isFinishing());
        assertNotNull(welcome.findViewById(R.id.activity_welcome).getAnimation());
    }

    @Test
    public void skipOpensMainAtOnceAndALaterLaunchDeletesTheOldSurveyChannel() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Wait.until(() -> SQLite.select().from(HdTabDBModel.class).queryList().size() == 3);
        // Clicking the skip button must start MainActivity at once and finish the welcome screen.
        welcome.findViewById(R.id.iv_btn).performClick();
        assertEquals(MainActivity.class.getName(), of(Wait.started(welcome)));
        assertTrue(welcome.isFinishing());

        // Two old rows are saved under one channel id: 3 seeded plus 2 saved gives 5. The later
        // launch must leave 4, with the second name as the fourth row, so only the first name is
        // deleted; the home table stays at 5, with no second seeding.
        for (String name : new String[]{"征集调查", "其他"}) {
            HdTabDBModel old = new HdTabDBModel();
            old.newsChannelId = "hd/zjdc/";
            old.newsChannelName = name;
            old.save();
        }
        ActivityController<WelcomeActivity> later = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Wait.until(() -> SQLite.select().from(HdTabDBModel.class).queryList().size() == 4);
        assertEquals("其他", SQLite.select().from(HdTabDBModel.class).queryList().get(3).newsChannelName);
        assertEquals(5, SQLite.select().from(TabDBModel.class).queryList().size());

        // Back and a full pause, stop and destroy, then a real 3.2 s sleep past the delay plus an
        // idle, must leave no started activity, so leaving the welcome screen cancels the delayed
        // start.
        later.get().onBackPressed();
        later.pause().stop().destroy();
        Thread.sleep(3200);
        Wait.idleFor(100);
        assertNull(shadowOf(later.get()).peekNextStartedActivity());
    }

    @Test
    public void bottomTabsSwitchPagesAndRecolourLabels() {
        MainActivity main = Wait.launch();
        assertFalse(AppHelper.needsInit(main));
        ViewPager pager = (ViewPager) main.findViewById(R.id.continer);
        // Each row holds a tab button, its icon and its label. Clicking them in this order must
        // give pages 1, 2, 3 and then 0, that is (i + 1) % 4, and leave only the clicked tab's
        // icon selected and label in the title colour, every other label grey.
        int[][] tabs = {{R.id.tab_news, R.id.ic_tab_xfqy, R.id.tv_tab_xfqy}, {R.id.tab_luntan, R.id.ic_tab_xxcd, R.id.tv_tab_xxcd},
                {R.id.tab_herf, R.id.ic_tab_jclj, R.id.tv_tab_jclj}, {R.id.tab_recommend, R.id.ic_tab_home, R.id.tv_tab_home}};
        int red = main.getResources().getColor(R.color.title_bg);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i][0]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            for (int[] other : tabs) {
                // Rows are compared by reference, which singles out the clicked row since each row
                // is a distinct array.
                boolean chosen = other == tabs[i];
                assertEquals(chosen, main.findViewById(other[1]).isSelected());
                assertEquals(chosen ? red : Color.GRAY, ((TextView) main.findViewById(other[2])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void homeShowsSelectedChannelsAndAChoiceRebuildsThem() {
        MainActivity main = Wait.launch();
        // Only the three channels selected at seeding appear, and three tabs stay in fixed mode.
        assertEquals("要闻动态,视频新闻,通知公告", tabs(fragment(main, HomeFragment.class)));
        assertEquals(TabLayout.MODE_FIXED, tabMode(main));

        main.findViewById(R.id.add_channel_iv).performClick();
        Intent choose = Wait.started(main);
        assertEquals(ChooseTabActivity.class.getName(), of(choose));
        // The chooser is built from the very intent main started, so it reads the same extras.
        Activity chooser = Robolectric.buildActivity(ChooseTabActivity.class, choose).setup().get();
        LinearLayout list = (LinearLayout) chooser.findViewById(R.id.channel_list);
        assertEquals(5, list.getChildCount());
        // All five channels are listed, and the first, a fixed channel, is disabled. Checking the
        // fourth box alone must set result code 4388; main then receives that result and rebuilds
        // with four tabs in scrollable mode.
        assertFalse(list.getChildAt(0).isEnabled());
        ((CheckBox) list.getChildAt(3)).setChecked(true);
        assertEquals(4388, shadowOf(chooser).getResultCode());

        shadowOf(main).receiveResult(choose, 4388, null);
        Wait.idleFor(100);
        assertEquals("要闻动态,视频新闻,通知公告,地方动态", tabs(fragment(main, HomeFragment.class)));
        assertEquals(TabLayout.MODE_SCROLLABLE, tabMode(main));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aTabletKeepsFourChannelsFixed() {
        MainActivity main = Wait.launch();
        // Selects the fourth channel directly in the database rather than through the chooser;
        // with the xlarge qualifier four channels must keep the tabs fixed, unlike the phone case
        // above.
        TabDBModel fourth = SQLite.select().from(TabDBModel.class).queryList().get(3);
        fourth.newsChannelSelect = true;
        fourth.save();
        main.findViewById(R.id.add_channel_iv).performClick();
        shadowOf(main).receiveResult(Wait.started(main), 4388, null);
        Wait.idleFor(100);
        assertEquals(TabLayout.MODE_FIXED, tabMode(main));
    }

    @Test
    public void drawerOpensAndItsMenuAndLinksWork() throws Exception {
        MainActivity main = Wait.launch();
        fragment(main, HomeFragment.class).getView().findViewById(R.id.setting).performClick();
        assertTrue(drawerOpen(main));

        // A 100-byte file in the cache directory makes the clear-cache toast report 100B, and the
        // file must be gone after the first menu row is clicked.
        File cached = new File(main.getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100]);
        }
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_drawer);
        Wait.row(menu, 0).performClick();
        assertEquals("清除缓存100B", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        Wait.row(menu, 1).performClick();
        assertEquals(CollectionActivity.class.getName(), of(Wait.started(main)));
        // The share row is expected to show the failure toast, whose text begins with a space.
        Wait.row(menu, 2).performClick();
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
        Wait.row(menu, 3).performClick();
        assertEquals(AboutUsActivity.class.getName(), of(Wait.started(main)));

        // The web, WeChat and Weibo links each start an activity; web and Weibo pass their link as
        // postid, and the drawer must be closed afterwards.
        main.findViewById(R.id.web).performClick();
        assertEquals("http://www.assoc.example/mobile/", Wait.started(main).getStringExtra("postid"));
        main.findViewById(R.id.weixin).performClick();
        assertEquals(WeiXinActivity.class.getName(), of(Wait.started(main)));
        main.findViewById(R.id.weibo).performClick();
        Intent weibo = Wait.started(main);
        assertEquals(NewsWebActivity.class.getName(), of(weibo));
        assertEquals("http://t.qq.com/example_org", weibo.getStringExtra("postid"));
        assertFalse(drawerOpen(main));
    }

    @Test
    public void backOnceWarnsAndTwiceExits() {
        MainActivity main = Wait.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // System.exit is intercepted by a temporary SecurityManager whose checkExit throws, so the
        // second back press exposes the exit status, expected 0, without ending the test JVM.
        // checkPermission is overridden to allow everything else, and the finally block restores
        // the previous manager.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Checked after the exception, so the second press must have called finish as well as
        // exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateAndPatchChecksTellTheUserAndFetchThePatch() {
        MainActivity main = Wait.launch();
        // The launch must show the new-version toast and then write the patch file to external
        // storage, after which hasPatchFile reports true.
        Wait.until(() -> "发现新版本，请前往更新".equals(ShadowToast.getTextOfLatestToast()));
        File patch = new File(Environment.getExternalStorageDirectory(), "patch_nmgkx1.patch");
        Wait.until(patch::exists);
        assertTrue(main.hasPatchFile());
        assertNotNull(Tinker.with(main));
    }

    @Test
    public void upPointScrollsTheChannelListToTheTop() {
        MainActivity main = Wait.launch();
        RecyclerView list = (RecyclerView) fragment(main, HomeFragment.class).getView().findViewById(R.id.news_rv);
        // Waits for five data items so that position 5 exists to scroll to; Wait.row then holds
        // until that row is laid out.
        Wait.until(() -> list.getAdapter() != null && ((LoadMoreAdapter<?>) list.getAdapter()).getData().size() == 5);
        list.scrollToPosition(5);
        Wait.row(list, 5);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // The up_point button must bring the first visible position back to 0.
        main.findViewById(R.id.up_point).performClick();
        Wait.row(list, 0);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void newsAndForumTabsShowTheirChannels() {
        MainActivity main = Wait.launch();
        assertEquals("新闻资讯,基层动态", tabs(fragment(main, NewsFragment.class)));
        ForumFragment forum = fragment(main, ForumFragment.class);
        assertEquals("我要留言,建言献策,嘉宾访谈", tabs(forum));
        // The forum's first child fragment must be an interaction list given the first channel's
        // id and name as arguments.
        Fragment first = forum.getChildFragmentManager().getFragments().get(0);
        assertTrue(first instanceof NewsListFragment2);
        assertEquals("hd/lyzx/", first.getArguments().getString("newsid"));
        assertEquals("我要留言", first.getArguments().getString("newsname"));
        // The news page's settings button must open the same drawer as the home page's.
        fragment(main, NewsFragment.class).getView().findViewById(R.id.setting).performClick();
        assertTrue(drawerOpen(main));
    }

    @Test
    public void topicTabListsPagesAndOpensWithZhuanti() {
        MainActivity main = Wait.launch();
        RecyclerView list = (RecyclerView) fragment(main, TopicFragment.class).getView().findViewById(R.id.news_rv);
        // The test never scrolls, so four items plus the index_1 request show the topic list
        // fetched a second page on its own.
        Wait.until(() -> ((LoadMoreAdapter<?>) list.getAdapter()).getData().size() == 4);
        assertTrue(Wait.site().requests.contains("www.news-portal.example/app/zt/index_1.html"));
        // Row 0 opens with from set to zhuanti and a share image link.
        Wait.row(list, 0).performClick();
        Intent open = Wait.started(main);
        assertEquals("专题0-1", open.getStringExtra("title"));
        assertEquals("zhuanti", open.getStringExtra("from"));
        assertEquals("http://www.news-portal.example/img/zt0.png", open.getStringExtra("imgshare"));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("示例协会", ((TextView) about.findViewById(R.id.tv_app_name)).getText());
        assertEquals("版本 1.0.5", ((TextView) about.findViewById(R.id.tv_version)).getText());
    }

    @Test
    public void publicCallsRunToTheirResult() {
        MainActivity main = Wait.launch();
        // Before any permission is granted, the request goes out with code 110.
        main.requestPermissions();
        assertEquals(110, shadowOf(main).getLastRequestedPermission().requestCode);
        // Once granted and with the first-run flag set, a second call must store a non-empty UUID
        // in user_info.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", true).commit();
        main.requestPermissions();
        assertFalse(main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("UUID", "").isEmpty());

        // isLoggedIn follows the isLogin flag in user_info, false until it is set.
        assertFalse(main.isLoggedIn());
        main.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
        assertTrue(main.isLoggedIn());

        main.openDrawer();
        assertTrue(drawerOpen(main));

        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int before = decor.getChildCount();
        // Showing the home guide adds exactly one child to the decor view.
        fragment(main, HomeFragment.class).showGuide();
        assertEquals(before + 1, decor.getChildCount());

        // Switching modes and idling must not destroy the activity; the private night mask then
        // carries the night_mask colour, and day mode clears it to transparent.
        main.setDayMode();
        main.setNightMode();
        Wait.idleFor(100);
        assertFalse(main.isDestroyed());
        View mask = ReflectionHelpers.getField(main, "nightMaskView");
        assertEquals(main.getResources().getColor(R.color.night_mask), ((ColorDrawable) mask.getBackground()).getColor());
        main.setDayMode();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) mask.getBackground()).getColor());
        // After recreate the old instance is destroyed and its mask is no longer attached to a
        // window.
        main.recreate();
        Wait.idleFor(100);
        assertTrue(main.isDestroyed());
        assertFalse(mask.isAttachedToWindow());
    }
}
