package cn.evvito.gong.nmgkx.bean;

/**
 * One page of an interaction (hd) channel.
 */
public class HDModel extends NewsFeed<HDModel.NewsListBean> {

    public static class NewsListBean extends NewsItem {
        private String newsType;

        public String getNewsType() {
            return newsType;
        }
    }
}
