package news.compare.punjabi_news_live.model.mymedia;

/**
 * Element type of a list AddMedia keeps but never fills.
 */
public class Datum2 {
}
