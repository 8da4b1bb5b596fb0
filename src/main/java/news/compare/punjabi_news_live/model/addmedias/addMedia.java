/*
 * LoganSquare maps a reply's "msg" text here; the field stays null when the reply has no such key.
 */
package news.compare.punjabi_news_live.model.addmedias;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class addMedia {
    @JsonField(name = "msg")
    String msg;

    public String getMsg() {
        return msg;
    }
}
