/*
 * Robolectric tests that host the news list fragments in a plain FragmentActivity and check what
 * they load, show and start. The show helper passes a channel id, a fixed fragment tag and an
 * optional name through the arguments Bundle. It attaches the fragment with commitNow so its view
 * exists at once, then returns the list's RecyclerView. host is reassigned on each call, so tap
 * and Wait.started read the latest activity. items counts adapter data rather than rows, shows
 * searches a view tree for exact text, and refresh fires the SwipeRefreshLayout listener by
 * reflection instead of a gesture.
 */
package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.news.NewsListFragment;
import app.news.NewsListFragment2;
import cn.evvito.gong.config.R;
import loadmore.LoadMoreAdapter;
import rx.Subscription;

/** The channel lists, hosted as the tab fragments host them, with HTTP through the news-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    /**
     * Activity from the latest show call; tap reads started intents from it, so a second show in
     * one test sends later taps to the new host.
     */
    private FragmentActivity host;

    /**
     * Wait.site() runs before any activity or fragment is built, so the request log read through
     * it later can cover the very first page load. commitNow rather than commit makes getView
     * non-null on return.
     */
    private RecyclerView show(Fragment list, String newsId, String name) {
        Wait.site();
        Bundle args = new Bundle();
        args.putString("newsid", newsId);
        args.putString("fragment", "test");
        args.putString("newsname", name);
        list.setArguments(args);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return (RecyclerView) list.getView().findViewById(R.id.news_rv);
    }

    /**
     * Counts entries in the adapter's data list, not getItemCount, so extra rows such as a footer
     * are left out; in the banner test items reaches 5 while getItemCount reaches 7.
     */
    private static int items(RecyclerView list) {
        return ((LoadMoreAdapter<?>) list.getAdapter()).getData().size();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; a view that is
     * neither a TextView nor a ViewGroup ends its branch with false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the row at position once Wait.row returns it, then returns the intent the current
     * host was asked to start.
     */
    private Intent tap(RecyclerView list, int position) {
        Wait.row(list, position).performClick();
        return Wait.started(host);
    }

    /**
     * The layout's private mListener field is read by reflection and invoked directly, so a
     * refresh runs without a pull gesture; this relies on the RecyclerView's direct parent being
     * the SwipeRefreshLayout.
     */
    private static void refresh(RecyclerView list) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void bannerChannelListsOpensAndPages() {
        NewsListFragment fragment = new NewsListFragment();
        final RecyclerView list = show(fragment, "xw/dtyw/", null);
        // Waits for the first page before reading row 0, which must be the Banner header showing
        // its first slide title.
        Wait.until(() -> items(list) >= 3);
        View header = Wait.row(list, 0);
        assertTrue(header instanceof Banner);
        assertTrue(shows(header, "焦点图1"));

        // Row 1 is expected to open as a topic carrying the page link, the newslist marker and a
        // share image; row 2 opens as a plain article with no from extra.
        Intent topic = tap(list, 1);
        assertEquals("http://news.example/xw/dtyw/0_0.html", topic.getStringExtra("postid"));
        assertEquals("newslist", topic.getStringExtra("from"));
        assertEquals("http://news.example/img/0.png", topic.getStringExtra("imgshare"));
        Intent plain = tap(list, 2);
        assertEquals("xw/dtyw/第0页新闻2", plain.getStringExtra("title"));
        assertEquals("xw/dtyw/-0-1", plain.getStringExtra("DOC_ID"));
        assertNull(plain.getStringExtra("from"));

        ((ViewPager) ((ViewGroup) header).getChildAt(0)).getChildAt(0).performClick();
        Intent banner = Wait.started(host);
        assertEquals("http://news.example/banner/0.html", banner.getStringExtra("postid"));
        assertEquals("焦点图1", banner.getStringExtra("title"));

        // Reaching 5 items with an index_1 request shows the second page loaded; scrolling to row
        // 6 then brings in the footer, which must show the end-of-list text once index_2 was
        // requested.
        Wait.until(() -> items(list) == 5);
        assertTrue(Wait.site().requests.contains("news.example/app/xw/dtyw/index_1.html"));
        Wait.until(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(6);
        Wait.until(() -> shows(Wait.row(list, 6), "没有更多了"));
        assertTrue(Wait.site().requests.contains("news.example/app/xw/dtyw/index_2.html"));

        // The adapter and the count of first-page requests are captured before refresh, so the
        // checks below prove refresh swapped in a new adapter, fetched index.html exactly once
        // more, and unsubscribed the subscription held in the fragment's private field.
        final RecyclerView.Adapter before = list.getAdapter();
        String first = "news.example/app/xw/dtyw/index.html";
        int loads = Collections.frequency(Wait.site().requests, first);
        Subscription bus = ReflectionHelpers.getField(fragment, "busSubscription");
        refresh(list);
        Wait.until(() -> list.getAdapter() != before && items(list) >= 3);
        assertEquals(loads + 1, Collections.frequency(Wait.site().requests, first));
        assertTrue(bus.isUnsubscribed());
    }

    @Test
    public void plainChannelHasNoHeaderAndOfflineFailureShowsTheEmptyView() {
        final RecyclerView list = show(new NewsListFragment(), "xw/tzgg/", null);
        Wait.until(() -> items(list) == 2);
        assertEquals("xw/tzgg/第0页新闻1", tap(list, 0).getStringExtra("title"));

        // With no active network, a second host loads a channel and the list must hold a single
        // row carrying the offline message instead of news.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final RecyclerView offline = show(new NewsListFragment(), "xw/gone/", null);
        Wait.until(() -> offline.getAdapter().getItemCount() == 1);
        assertTrue(shows(Wait.row(offline, 0), "网络不可用，下拉刷新重试"));
    }

    @Test
    public void videoChannelPagesAtTheEndAndReleasesARowScrolledAway() {
        final RecyclerView list = show(new NewsListFragment(), "xw/spxw/", null);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        // A refresh runs first and the wait demands a new adapter with three rows again; the idle
        // then lets layout settle before row 0's player is clicked.
        final RecyclerView.Adapter before = list.getAdapter();
        refresh(list);
        Wait.until(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 3);
        Wait.idleFor(100);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_player).performClick();
        // Clicking the player makes the shared GSYVideoManager record position 0 and use this
        // adapter as its play tag.
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        assertTrue(GSYVideoManager.instance().getPlayTag() == list.getAdapter());

        // Scrolling far down pages once to five rows; after a further second of idling no index_2
        // request appears, and scrolling again moves the playing row away until the manager's
        // position resets to -1.
        list.smoothScrollBy(0, 5000);
        Wait.until(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(Wait.site().requests.contains("news.example/app/xw/spxw/index_1.html"));
        Wait.idleFor(1000);
        assertFalse(Wait.site().requests.contains("news.example/app/xw/spxw/index_2.html"));
        list.smoothScrollBy(0, 5000);
        Wait.until(() -> GSYVideoManager.instance().getPlayPosition() == -1);
    }

    @Test
    public void interactionListRelabelsItsHeaderSendsAndPages() {
        final NewsListFragment2 fragment = new NewsListFragment2();
        // The name argument becomes the header's title, and the send button starts an intent whose
        // from matches the channel id's middle segment, as jyxc does below.
        final RecyclerView list = show(fragment, "hd/lyzx/", "我要留言");
        Wait.until(() -> items(list) >= 3);
        View header = Wait.row(list, 0);
        assertEquals("我要留言", ((TextView) header.findViewById(R.id.head_title)).getText());
        assertEquals("信件标题", ((TextView) header.findViewById(R.id.tv_head_news_title)).getText());
        assertEquals("受理时间", ((TextView) header.findViewById(R.id.tv_head_news_date)).getText());
        header.findViewById(R.id.ll_send).performClick();
        Intent send = Wait.started(host);
        assertEquals("lyzx", send.getStringExtra("from"));
        assertEquals("我要留言", send.getStringExtra("title"));

        Intent open = tap(list, 2);
        assertEquals("hd/lyzx/第0页2", open.getStringExtra("title"));
        assertEquals("newslist", open.getStringExtra("from"));

        Wait.until(() -> items(list) == 4);
        assertTrue(Wait.site().requests.contains("www.news-portal.example/app/hd/lyzx/index_1.html"));

        // showGuide must add exactly one child to the window's decor view, counted before and
        // after the call.
        int before = ((ViewGroup) host.getWindow().getDecorView()).getChildCount();
        fragment.showGuide(header.findViewById(R.id.ll_send));
        assertEquals(before + 1, ((ViewGroup) host.getWindow().getDecorView()).getChildCount());

        // Unlike the banner test, no wait follows refresh: the subscription must already be
        // unsubscribed when onRefresh returns.
        Subscription bus = ReflectionHelpers.getField(fragment, "busSubscription");
        refresh(list);
        assertTrue(bus.isUnsubscribed());
    }

    @Test
    public void suggestionAndInterviewLists() {
        final RecyclerView jyxc = show(new NewsListFragment2(), "hd/jyxc/", "建言献策");
        Wait.until(() -> items(jyxc) == 2);
        Wait.row(jyxc, 0).findViewById(R.id.ll_send).performClick();
        Intent send = Wait.started(host);
        assertEquals("jyxc", send.getStringExtra("from"));
        assertEquals("建言献策", send.getStringExtra("title"));

        // The interview list opens rows with a from of mJbftList and a source extra, unlike the
        // newslist marker used by the other lists.
        final RecyclerView jbft = show(new NewsListFragment2(), "hd/jbft/", "嘉宾访谈");
        Wait.until(() -> items(jbft) == 2);
        Intent open = tap(jbft, 0);
        assertEquals("hd/jbft/第0页1", open.getStringExtra("title"));
        assertEquals("mJbftList", open.getStringExtra("from"));
        assertEquals("示例协会", open.getStringExtra("source"));
    }
}
