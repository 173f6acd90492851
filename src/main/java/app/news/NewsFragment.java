/*
 * Builds a ViewPager of channel pages under a TabLayout, with a settings view that opens the
 * host's drawer. onCreateView calls loadPages, which appends to the titles list it is given and
 * returns pages in the same order, then hands both to a ChannelPagerAdapter. Here loadPages turns
 * JcljTabDBModel rows whose newsChannelSelect is true, sorted by newsindex ascending, into
 * NewsListFragment pages.
 */
package app.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

import adapter.ChannelPagerAdapter;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel;
import cn.evvito.gong.nmgkx.database.JcljTabDBModel_Table;
import listener.DrawerOpener;

/**
 * The news tab: one page for each selected jclj channel, in newsindex order.
 */
public class NewsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ArrayList<String> titles = new ArrayList<>();
        // loadPages fills titles as it goes, so the list must exist before the call, and each
        // title has to sit at its page's index for the tab labels to line up.
        ArrayList<Fragment> pages = loadPages(titles);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), pages, titles));
        // Keeps every page alive off screen. Math.max keeps the limit at 1 or more when no channel
        // is selected.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Up to three tabs share the width; four or more scroll.
        tabLayout.setTabMode(pages.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // The cast needs the host activity to implement DrawerOpener, or the tap throws
        // ClassCastException.
        view.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerOpener) getActivity()).openDrawer();
            }
        });
        return view;
    }

    /** Adds each page's title and returns the pages. */
    protected ArrayList<Fragment> loadPages(ArrayList<String> titles) {
        ArrayList<Fragment> pages = new ArrayList<>();
        for (JcljTabDBModel channel : SQLite.select().from(JcljTabDBModel.class)
                .where(JcljTabDBModel_Table.newsChannelSelect.eq(true))
                .orderBy(JcljTabDBModel_Table.newsindex, true)
                .queryList()) {
            Bundle args = new Bundle();
            args.putString("newsid", channel.newsChannelId);
            args.putString("fragment", "newsfragment");
            NewsListFragment page = new NewsListFragment();
            page.setArguments(args);
            pages.add(page);
            titles.add(channel.newsChannelName);
        }
        return pages;
    }
}
