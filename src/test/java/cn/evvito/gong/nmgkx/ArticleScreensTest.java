/*
 * Drives the article, collection, WeChat and leave-a-message screens through clicks and key
 * events. Each test checks toasts, started intents, WebView history and the NewsDBModel table.
 * article builds the extras NewsWebActivity is given, and saveNews seeds collected rows.
 * Wait.until is used wherever a result such as a database write is checked after a click.
 */
package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel;
import cn.evvito.gong.nmgkx.activity.CollectionActivity;
import cn.evvito.gong.nmgkx.activity.LYActivity;
import cn.evvito.gong.nmgkx.activity.NewsWebActivity;
import cn.evvito.gong.nmgkx.activity.WeiXinActivity;

/** The article, collection, WeChat and leave-a-message screens. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    /**
     * Builds the extras whose values the tests below expect to see in the toolbar, the WebView,
     * the saved row and the intents the screen starts.
     */
    private static Intent article(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsWebActivity.class)
                .putExtra("postid", url).putExtra("title", "标题").putExtra("DOC_ID", "d1")
                .putExtra("imgshare", "http://news.example/img/0.png").putExtra("source", "来源").putExtra("date", "2026-12-01");
    }

    /**
     * Reads fontsize from the user_info preferences, or an empty string when it was never set,
     * which is why the recorded steps begin with an empty entry.
     */
    private static String fontSize() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("fontsize", "");
    }

    @Test
    public void articleLoadsCollectsAndUncollects() {
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, article("http://news.example/a.html")).setup().get();
        assertEquals("标题", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://news.example/a.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        web.findViewById(R.id.collect).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // The saved row is checked only after waiting for it to appear.
        Wait.until(() -> SQLite.select().from(NewsDBModel.class).querySingle() != null);
        NewsDBModel saved = SQLite.select().from(NewsDBModel.class).querySingle();
        // The title is stored as newsId, and the page url as newsUrl.
        assertEquals("标题", saved.newsId);
        assertEquals("http://news.example/a.html", saved.newsUrl);
        assertEquals("http://news.example/img/0.png", saved.picUrl);
        assertEquals("来源", saved.source);
        assertEquals("2026-12-01", saved.date);
        assertEquals(Boolean.TRUE, saved.isText);

        // A second tap on the same article deletes the saved row, so collect toggles.
        web.findViewById(R.id.collect).performClick();
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> SQLite.select().from(NewsDBModel.class).querySingle() == null);
    }

    @Test
    public void fontSizeCyclesAndIsHiddenForPagesWithAFrom() {
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, article("http://news.example/a.html")).setup().get();
        View button = web.findViewById(R.id.set_fontsize);
        StringBuilder steps = new StringBuilder(fontSize());
        for (int i = 0; i < 4; i++) {
            button.performClick();
            steps.append(',').append(fontSize());
        }
        // Starting from unset, four taps give smallest, smaller, normal and smallest again: a
        // three-step cycle.
        assertEquals(",smallest,smaller,normal,smallest", steps.toString());

        NewsWebActivity fromTopic = Robolectric.buildActivity(NewsWebActivity.class,
                article("http://news.example/b.html").putExtra("from", "zhuanti")).setup().get();
        // A page opened with a from extra, here zhuanti, hides the font-size button.
        assertEquals(View.GONE, fromTopic.findViewById(R.id.set_fontsize).getVisibility());
    }

    @Test
    public void shareBridgeAndBack() {
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, article("http://news.example/a.html")).setup().get();
        web.findViewById(R.id.share_news).performClick();
        // The share tap is expected to end in the failure toast here.
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());

        // todetail starts a new NewsWebActivity. Its arguments map to DOC_ID, title, postid and
        // imgshare in that order.
        web.todetail("d2", "另一篇", "http://news.example/c.html", "http://news.example/img/1.png");
        Intent next = Wait.started(web);
        assertEquals(NewsWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/c.html", next.getStringExtra("postid"));
        assertEquals("另一篇", next.getStringExtra("title"));
        assertEquals("d2", next.getStringExtra("DOC_ID"));
        assertEquals("http://news.example/img/1.png", next.getStringExtra("imgshare"));

        WebView view = (WebView) web.findViewById(R.id.web_view);
        // Two history entries leave the WebView one step it can go back.
        shadowOf(view).pushEntryToHistory("http://news.example/a.html");
        shadowOf(view).pushEntryToHistory("http://news.example/link.html");
        back(web);
        // The first back goes back in the WebView instead of closing the screen.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        // With no history left, back finishes the activity without calling goBack again.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    private static void back(NewsWebActivity web) {
        // Both down and up are sent, as a real key press delivers both.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Writes a collected row directly with an empty picture url, which is why the opened intent's
     * imgshare is empty.
     */
    private static void saveNews(String title, String url) {
        NewsDBModel news = new NewsDBModel();
        news.newsId = title;
        news.newsUrl = url;
        news.isText = true;
        news.source = "来源";
        news.date = "2026-12-01";
        news.picUrl = "";
        news.save();
    }

    private static RecyclerView list(CollectionActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_collect);
    }

    @Test
    public void collectionShowsEmptyViewWithoutRows() {
        CollectionActivity empty = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rv_emptyview).getVisibility());
        // With no rows, the edit button is hidden as well as the empty view being shown.
        assertEquals(View.GONE, empty.findViewById(R.id.tv_editor).getVisibility());
    }

    @Test
    public void collectionOpensSelectsAndDeletes() {
        saveNews("第一篇", "http://news.example/1.html");
        saveNews("第二篇", "http://news.example/2.html");
        saveNews("第三篇", "http://news.example/3.html");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = list(activity);
        // Three saved rows give three adapter rows, so this list adds no header or footer.
        assertEquals(3, list.getAdapter().getItemCount());

        // Rows follow the order they were saved in, so index 1 is the second article.
        Wait.row(list, 1).performClick();
        Intent open = Wait.started(activity);
        assertEquals("http://news.example/2.html", open.getStringExtra("postid"));
        assertEquals("第二篇", open.getStringExtra("title"));
        assertEquals("2026-12-01", open.getStringExtra("date"));
        assertEquals("来源", open.getStringExtra("source"));
        assertEquals("", open.getStringExtra("imgshare"));

        // Entering edit mode and deleting with nothing selected only shows a warning.
        activity.findViewById(R.id.tv_editor).performClick();
        activity.findViewById(R.id.delete).performClick();
        assertEquals("没有选择任何栏目！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.select_all).performClick();
        // Select all followed by a tap on row 2 deselects that row, so rows 0 and 1 remain
        // selected and deleting leaves only the third article.
        Wait.row(list, 2).performClick();
        activity.findViewById(R.id.delete).performClick();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        List<NewsDBModel> left = SQLite.select().from(NewsDBModel.class).queryList();
        assertEquals(1, left.size());
        assertEquals("http://news.example/3.html", left.get(0).newsUrl);
        // After deleting, the activity starts itself again and finishes, so the list is rebuilt.
        assertEquals(CollectionActivity.class.getName(), Wait.started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressEntersAndLeavesEditAndCancelClears() {
        saveNews("第一篇", "http://news.example/1.html");
        saveNews("第二篇", "http://news.example/2.html");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = list(activity);
        adapter.CollectionAdapter adapter = (adapter.CollectionAdapter) list.getAdapter();

        // A long press outside edit mode enters it with that row selected.
        Wait.row(list, 1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select).getVisibility());
        assertEquals("[1]", adapter.getSelectedPositions().toString());

        // A second long press leaves edit mode and clears the selection.
        Wait.row(list, 1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_editor).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select).getVisibility());
        assertTrue(adapter.getSelectedPositions().isEmpty());

        activity.findViewById(R.id.tv_editor).performClick();
        Wait.row(list, 0).performClick();
        assertEquals("[0]", adapter.getSelectedPositions().toString());
        // Cancel clears the selection and hides the cancel button.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(adapter.getSelectedPositions().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void weiXinShowsTheCodeAndBackCloses() {
        WeiXinActivity activity = Robolectric.buildActivity(WeiXinActivity.class).setup().get();
        final ImageView code = (ImageView) activity.findViewById(R.id.wx_2v_code);
        // The test waits until the code image has a drawable before closing the screen.
        Wait.until(() -> code.getDrawable() != null);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static LYActivity leaveMessage(String from, String title) {
        // from chooses which form is loaded, and title becomes the toolbar title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LYActivity.class).putExtra("from", from).putExtra("title", title);
        return Robolectric.buildActivity(LYActivity.class, intent).setup().get();
    }

    @Test
    public void leaveMessageAsksForItsFormAndAgreeShowsIt() {
        LYActivity lyzx = leaveMessage("lyzx", "我要留言");
        assertEquals("我要留言", ((Toolbar) lyzx.findViewById(R.id.toolbar)).getTitle());
        WebView form = (WebView) lyzx.findViewById(R.id.web_view);
        // lyzx loads the apply form for channel 216, and jyxc loads the one for 215.
        assertTrue(shadowOf(form).getLastLoadedUrl().endsWith("leavemsg_applyform_m.jsp?channelid=216"));
        lyzx.findViewById(R.id.agree).performClick();
        // Agreeing hides the note and shows the form.
        assertEquals(View.GONE, lyzx.findViewById(R.id.rl_note).getVisibility());
        assertEquals(View.VISIBLE, form.getVisibility());

        LYActivity jyxc = leaveMessage("jyxc", "建言献策");
        assertTrue(shadowOf((WebView) jyxc.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("channelid=215"));
        jyxc.findViewById(R.id.disagree).performClick();
        assertTrue(jyxc.isFinishing());
        // Disagreeing finishes the screen without starting another one.
        assertNull(Wait.started(jyxc));
    }
}
