/*
 * One review as LoganSquare parses it: the text, reviewer name, creation time, user profile value
 * and rating, all as strings exposed by getters.
 */
package news.compare.punjabi_news_live.model.reviewlist;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ReviewItem {
    @JsonField(name = "review")
    String review;
    @JsonField(name = "name")
    String name;
    @JsonField(name = "created_at")
    String createdAt;
    @JsonField(name = "user_profile")
    String userProfile;
    /**
     * The rating stays a string, so numeric use needs parsing first.
     */
    @JsonField(name = "rating")
    String rating;

    public String getReview() {
        return review;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getRating() {
        return rating;
    }
}
