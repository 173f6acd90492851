package cn.evvito.gong.nmgkx.bean;

/**
 * The app version feed: the first entry's title is the newest versionCode.
 */
public class UpdateModel extends NewsFeed<UpdateModel.Item> {

    public static class Item {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
