package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of a home or jclj channel: the banner entries and the news entries.
 */
public class NewsTabModel {
    private List<NewsListBean> newsList;
    private List<BannerListBean> bannerList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class NewsListBean {
        private String url;
        private String newsType;
        private String title;
        private String newsid;
        private List<String> images;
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

        public List<String> getImages() {
            return images;
        }

        public String getSource() {
            return source;
        }

        public String getDate() {
            return date;
        }
    }

    public static class BannerListBean {
        private String img;
        private String title;
        private String url;
        private String newsid;
        private String source;
        private String date;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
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
