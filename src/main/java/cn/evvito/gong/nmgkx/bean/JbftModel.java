package cn.evvito.gong.nmgkx.bean;

/**
 * One page of the guest interview channel (hd/jbft/).
 */
public class JbftModel extends NewsFeed<JbftModel.NewsListBean> {

    public static class NewsListBean extends NewsItem {
    }
}
