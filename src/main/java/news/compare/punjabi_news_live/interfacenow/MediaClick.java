package news.compare.punjabi_news_live.interfacenow;

/**
 * A media of the grid was tapped.
 */
public interface MediaClick {
    void ClickMedia(String mediaid);
}
