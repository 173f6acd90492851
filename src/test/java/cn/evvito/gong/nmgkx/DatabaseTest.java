package cn.evvito.gong.nmgkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel_Table;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel_Table;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.TabDBModel_Table;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel;

/** The database as MyApp sets it up, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void saveInsertsThenUpdatesAndKeepsNullableBooleans() {
        TabDBModel tab = new TabDBModel();
        tab.newsChannelId = "xw/a/";
        tab.newsChannelSelect = true;
        tab.save();
        int id = tab.id;
        assertTrue(id > 0);
        tab.newsChannelName = "A";
        tab.newsChannelSelect = false;
        tab.save();
        assertEquals(id, tab.id);
        List<TabDBModel> rows = SQLite.select().from(TabDBModel.class).queryList();
        assertEquals(1, rows.size());
        assertEquals("A", rows.get(0).newsChannelName);
        assertEquals(Boolean.FALSE, rows.get(0).newsChannelSelect);
        assertNull(rows.get(0).newsChannelFixed);

        JcljTabDBModel jclj = new JcljTabDBModel();
        jclj.newsChannelFixed = true;
        jclj.save();
        HdTabDBModel hd = new HdTabDBModel();
        hd.save();
        NewsDBModel news = new NewsDBModel();
        news.isText = true;
        news.save();
        assertTrue(jclj.id > 0 && hd.id > 0 && news.id > 0);
        assertEquals(Boolean.TRUE, SQLite.select().from(JcljTabDBModel.class).querySingle().newsChannelFixed);
        assertEquals(Boolean.TRUE, SQLite.select().from(NewsDBModel.class).querySingle().isText);
    }

    @Test
    public void screenQueriesFindAndDeleteTheRightRows() {
        String[][] tabs = {{"c/", "2", "1"}, {"a/", "0", "1"}, {"b/", "1", "0"}};
        for (String[] t : tabs) {
            TabDBModel tab = new TabDBModel();
            tab.newsChannelId = t[0];
            tab.newsindex = Integer.parseInt(t[1]);
            tab.newsChannelSelect = t[2].equals("1");
            tab.save();
        }
        List<TabDBModel> selected = SQLite.select().from(TabDBModel.class)
                .where(TabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(TabDBModel_Table.newsindex, true).queryList();
        assertEquals(2, selected.size());
        assertEquals("a/", selected.get(0).newsChannelId);
        assertEquals("c/", selected.get(1).newsChannelId);

        for (String name : new String[]{"征集调查", "其他"}) {
            HdTabDBModel hd = new HdTabDBModel();
            hd.newsChannelId = "hd/zjdc/";
            hd.newsChannelName = name;
            hd.save();
        }
        assertNotNull(SQLite.select().from(HdTabDBModel.class).where(HdTabDBModel_Table.newsChannelId.is("hd/zjdc/")).querySingle());
        SQLite.delete(HdTabDBModel.class).where(HdTabDBModel_Table.newsChannelId.is("hd/zjdc/"))
                .and(HdTabDBModel_Table.newsChannelName.is("征集调查")).query();
        List<HdTabDBModel> left = SQLite.select().from(HdTabDBModel.class).queryList();
        assertEquals(1, left.size());
        assertEquals("其他", left.get(0).newsChannelName);

        for (String url : new String[]{"http://x/1", "http://x/2"}) {
            NewsDBModel news = new NewsDBModel();
            news.newsUrl = url;
            news.save();
        }
        assertEquals(2, SQLite.select().from(NewsDBModel.class).queryList().size());
        assertEquals("http://x/2", SQLite.select().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq("http://x/2")).querySingle().newsUrl);
        SQLite.delete().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq("http://x/1")).query();
        SQLite.delete().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq("http://x/2")).async().execute();
        Wait.until(() -> SQLite.select().from(NewsDBModel.class).queryList().isEmpty());
    }
}
