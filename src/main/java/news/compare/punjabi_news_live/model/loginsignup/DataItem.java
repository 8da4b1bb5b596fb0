/*
 * One entry of the login reply's data list; only its "user_id" is read.
 */
package news.compare.punjabi_news_live.model.loginsignup;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class DataItem {
    @JsonField(name = "user_id")
    String userId;

    public String getUserId() {
        return userId;
    }
}
