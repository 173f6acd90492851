package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of an interaction (hd) channel.
 */
public class HDModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String url;
        private String newsType;
        private String title;
        private String newsid;
        private String source;
        private String date;

        public String getUrl() {
            return url;
        }

        public String getNewsType() {
            return newsType;
        }

        public String getTitle() {
            return title;
        }

        public String getNewsid() {
            return newsid;
        }

        public String getSource() {
            return source;
        }

        public String getDate() {
            return date;
        }
    }
}
