/*
 * One news entry in a news list reply, as LoganSquare parses it. It holds the headline, image,
 * url, both ids, the upload time and the review totals, all kept as strings and read back through
 * plain getters.
 */
package news.compare.punjabi_news_live.model.newslistmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DataItem {
    @JsonField(name = "headline")
    String headline;
    /**
     * The review count and the average rating arrive as strings, so any numeric use must parse
     * them first.
     */
    @JsonField(name = "total_review")
    String totalReview;
    /**
     * The key must match the server's JSON exactly for this field to be filled.
     */
    @JsonField(name = "uploded_at")
    String uplodedAt;
    @JsonField(name = "avg_rating")
    String avgRating;
    @JsonField(name = "image")
    String image;
    @JsonField(name = "news_id")
    String newsId;
    @JsonField(name = "news_detail_id")
    String newsDetailId;
    @JsonField(name = "url")
    String url;

    public String getHeadline() {
        return headline;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public String getUplodedAt() {
        return uplodedAt;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public String getImage() {
        return image;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsDetailId() {
        return newsDetailId;
    }

    public String getUrl() {
        return url;
    }
}
