/*
 * The "data" object of the language reply, holding its "language" list of LanguageItem.
 */
package news.compare.punjabi_news_live.model.langmedia;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Data {
    @JsonField(name = "language")
    List<LanguageItem> language;

    public List<LanguageItem> getLanguage() {
        return language;
    }
}
