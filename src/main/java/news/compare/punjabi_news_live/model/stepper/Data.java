/*
 * Payload of the stepper reply: one AppDetail block and a list of CategoryItem entries, read by
 * LoganSquare from the app_detail and category keys.
 */
package news.compare.punjabi_news_live.model.stepper;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Data {
    @JsonField(name = "app_detail")
    AppDetail appDetail;
    @JsonField(name = "category")
    List<CategoryItem> category;

    public AppDetail getAppDetail() {
        return appDetail;
    }

    public List<CategoryItem> getCategory() {
        return category;
    }
}
