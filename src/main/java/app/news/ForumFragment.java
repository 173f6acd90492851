/*
 * Reuses NewsFragment's pager and tabs, but overrides loadPages to read every HdTabDBModel row by
 * newsindex ascending, with no select filter. Each row becomes a NewsListFragment2 whose arguments
 * carry the channel id, the name and a forumfragment marker. Its name is appended to titles at the
 * same index as its page.
 */
package app.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.HdTabDBModel_Table;

/**
 * The forum tab: one interaction list for each hd channel, in newsindex order.
 */
public class ForumFragment extends NewsFragment {

    @Override
    protected ArrayList<Fragment> loadPages(ArrayList<String> titles) {
        ArrayList<Fragment> pages = new ArrayList<>();
        for (HdTabDBModel channel : SQLite.select().from(HdTabDBModel.class)
                .orderBy(HdTabDBModel_Table.newsindex, true)
                .queryList()) {
            Bundle args = new Bundle();
            args.putString("newsid", channel.newsChannelId);
            args.putString("fragment", "forumfragment");
            args.putString("newsname", channel.newsChannelName);
            NewsListFragment2 page = new NewsListFragment2();
            page.setArguments(args);
            pages.add(page);
            titles.add(channel.newsChannelName);
        }
        return pages;
    }
}
