/*
 * One media's version of a news item, as LoganSquare parses it: ids, names, headline markup,
 * upload time, rating, review count and URL, all held as text. detailnewsadapter shows one row per
 * item, parses avg_rating to a float itself, and uses news_detail_id for reviews.
 */
package news.compare.punjabi_news_live.model.newscomparemodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DataItem {
    @JsonField(name = "news_detail_id")
    String newsDetailId;
    @JsonField(name = "media_name")
    String mediaName;
    @JsonField(name = "headline")
    String headline;
    @JsonField(name = "uploded_at")
    String uplodedAt;
    @JsonField(name = "avg_rating")
    String avgRating;
    @JsonField(name = "total_review")
    String totalReview;
    @JsonField(name = "url")
    String url;

    public String getNewsDetailId() {
        return newsDetailId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getHeadline() {
        return headline;
    }

    public String getUplodedAt() {
        return uplodedAt;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public String getUrl() {
        return url;
    }
}
