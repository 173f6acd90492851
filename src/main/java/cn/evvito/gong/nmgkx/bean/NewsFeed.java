package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * A JSON feed of the news site: its entries are under newsList, and the last one is an empty
 * placeholder.
 */
public class NewsFeed<T> {
    private List<T> newsList;

    public List<T> getNewsList() {
        return newsList;
    }
}
