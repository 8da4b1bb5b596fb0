/*
 * One media's details as LoganSquare parses them: name, description, state and language as text,
 * the average rating, and its list of links. Absent keys leave their field null.
 */
package news.compare.punjabi_news_live.model.detailmedia;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class DataItem {
    @JsonField(name = "name")
    String name;
    @JsonField(name = "description")
    String description;
    @JsonField(name = "state")
    String state;
    @JsonField(name = "language")
    String language;
    /**
     * Text, not a number, so callers parse it themselves.
     */
    @JsonField(name = "avg_rating")
    String avgRating;
    /**
     * Entries are MediaDetailItem, the type mediadetailadapter shows one row per.
     */
    @JsonField(name = "media_detail")
    List<MediaDetailItem> mediaDetail;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getState() {
        return state;
    }

    public String getLanguage() {
        return language;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public List<MediaDetailItem> getMediaDetail() {
        return mediaDetail;
    }
}
