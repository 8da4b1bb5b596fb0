/*
 * One named link of a media; mediadetailadapter shows the name and opens the url on a tap.
 */
package news.compare.punjabi_news_live.model.detailmedia;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MediaDetailItem {
    @JsonField(name = "name")
    String name;
    @JsonField(name = "url")
    String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
