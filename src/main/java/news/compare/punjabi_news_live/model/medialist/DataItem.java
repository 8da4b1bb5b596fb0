/*
 * One media of the grid: its id, display name and logo URL, all text; medialistadapter binds the
 * name and logo and passes the id on a tap.
 */
package news.compare.punjabi_news_live.model.medialist;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DataItem {
    @JsonField(name = "media_id")
    String mediaId;
    @JsonField(name = "name")
    String name;
    @JsonField(name = "logo")
    String logo;

    public String getMediaId() {
        return mediaId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
