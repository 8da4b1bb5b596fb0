/*
 * Read-only holder for a JSON reply that LoganSquare fills from the status, msg and data keys. The
 * data array becomes a list of DataItem entries, which callers read through the getters.
 */
package news.compare.punjabi_news_live.model.newscomparemodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Newscompare {
    @JsonField(name = "status")
    String status;
    @JsonField(name = "msg")
    String msg;
    @JsonField(name = "data")
    List<DataItem> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataItem> getData() {
        return data;
    }
}
