package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of the topic list (zt/).
 */
public class ZTModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String url;
        private String title;
        private List<String> images;
        private String newsid;
        private String source;
        private String date;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImages() {
            return images;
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
