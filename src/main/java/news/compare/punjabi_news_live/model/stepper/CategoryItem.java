/*
 * Category entry in the stepper reply: name, id and type strings mapped by LoganSquare from their
 * JSON keys.
 */
package news.compare.punjabi_news_live.model.stepper;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CategoryItem {
    /**
     * These fields are private and have setters, unlike the package-private, getter-only fields of
     * the sibling models, so a CategoryItem can be changed after parsing.
     */
    @JsonField(name = "category_name")
    private String categoryName;
    @JsonField(name = "category_id")
    private String categoryId;
    @JsonField(name = "type")
    private String type;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
