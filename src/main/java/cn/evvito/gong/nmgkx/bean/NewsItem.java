package cn.evvito.gong.nmgkx.bean;

/**
 * The fields that every article entry of a feed has.
 */
public class NewsItem {
    private String url;
    private String title;
    private String newsid;
    private String source;
    private String date;

    public String getUrl() {
        return url;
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
