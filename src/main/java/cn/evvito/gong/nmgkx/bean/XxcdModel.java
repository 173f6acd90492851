/*
 * One page of the video channel. Unlike the other feeds, its entries do not extend NewsItem and
 * carry only a title and a video.
 */
package cn.evvito.gong.nmgkx.bean;

/**
 * One page of the video channel.
 */
public class XxcdModel extends NewsFeed<XxcdModel.NewsListBean> {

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
