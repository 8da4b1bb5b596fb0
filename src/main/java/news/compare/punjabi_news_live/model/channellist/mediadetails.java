package news.compare.punjabi_news_live.model.channellist;

/**
 * Element type of a list AddMedia keeps but never fills.
 */
public class mediadetails {
}
