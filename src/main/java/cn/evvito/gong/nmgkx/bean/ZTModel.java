package cn.evvito.gong.nmgkx.bean;

import java.util.List;

/**
 * One page of the topic list (zt/).
 */
public class ZTModel extends NewsFeed<ZTModel.NewsListBean> {

    public static class NewsListBean extends NewsItem {
        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}
