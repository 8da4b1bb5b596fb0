/*
 * Paged review reply. Status and page number sit beside a data array whose DataItem entries each
 * carry their own list of ReviewItem objects, so reviews are nested two lists deep.
 */
package news.compare.punjabi_news_live.model.reviewlist;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Reviewlist {
    @JsonField(name = "status")
    String status;
    @JsonField(name = "page")
    int page;
    @JsonField(name = "data")
    List<DataItem> data;

    public String getStatus() {
        return status;
    }

    public int getPage() {
        return page;
    }

    public List<DataItem> getData() {
        return data;
    }
}
