/*
 * LoganSquare maps a review post's reply here: its "status" and "msg" texts, each null when the
 * reply lacks that key.
 */
package news.compare.punjabi_news_live.model.addreviewmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Addreview {
    @JsonField(name = "status")
    String status;
    @JsonField(name = "msg")
    String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
