package cn.evvito.gong.nmgkx.bean;

/**
 * The patch feed: the first entry's title is the patch version and its url the patch file.
 */
public class TinkerUpdateModel extends NewsFeed<TinkerUpdateModel.Item> {

    public static class Item {
        private int title;
        private String url;

        public int getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
