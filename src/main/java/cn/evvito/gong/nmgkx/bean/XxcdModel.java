package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of the video channel.
 */
public class XxcdModel {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String title;
        private String video;

        public String getTitle() {
            return title;
        }

        public String getVideo() {
            return video;
        }
    }
}
