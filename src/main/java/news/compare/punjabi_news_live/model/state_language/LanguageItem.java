/*
 * A single language entry; LoganSquare reads its only field from the language key of each array
 * element.
 */
package news.compare.punjabi_news_live.model.state_language;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class LanguageItem {
    @JsonField(name = "language")
    String language;

    public String getLanguage() {
        return language;
    }
}
