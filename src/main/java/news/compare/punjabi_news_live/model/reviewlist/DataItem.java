/*
 * One element of a review list's data array, whose review key holds the ReviewItem entries.
 */
package news.compare.punjabi_news_live.model.reviewlist;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class DataItem {
    @JsonField(name = "review")
    List<ReviewItem> review;

    public List<ReviewItem> getReview() {
        return review;
    }
}
