/*
 * Outer state and language reply: a status string plus one Data object that carries both lists,
 * parsed from the status and data keys.
 */
package news.compare.punjabi_news_live.model.state_language;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Response {
    @JsonField(name = "status")
    String status;
    @JsonField(name = "data")
    Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
