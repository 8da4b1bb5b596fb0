package news.compare.punjabi_news_live.interfacenow;

/**
 * Taps on news items: open one item's comparison, its reviews or the rating, and go on with the
 * first load once a full-screen ad is done.
 */
public interface NewsClick {
    void ClickReview(String id, boolean fromreview, String medianame);

    void Clicknews(String newsid);

    void showfbnew();
}
