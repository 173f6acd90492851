package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * The app version feed: the first entry's title is the newest versionCode.
 */
public class UpdateModel {
    private List<Item> newsList;

    public List<Item> getNewsList() {
        return newsList;
    }

    public static class Item {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
