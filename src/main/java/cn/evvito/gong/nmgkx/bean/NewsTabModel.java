package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of a home or jclj channel: the banner entries and the news entries.
 */
public class NewsTabModel extends NewsFeed<NewsTabModel.NewsListBean> {
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class NewsListBean extends NewsItem {
        private String newsType;
        private List<String> images;

        public String getNewsType() {
            return newsType;
        }

        public List<String> getImages() {
            return images;
        }
    }

    public static class BannerListBean extends NewsItem {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
