package news.compare.punjabi_news_live.model.dataddmedia;

/**
 * One reference name and URL pair of a media being added; sent as JSON through Gson.
 */
public class dataforadd {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
