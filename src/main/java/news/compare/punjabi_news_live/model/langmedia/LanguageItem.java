/*
 * One language choice: its display text and its id, both kept as the text the reply sends.
 */
package news.compare.punjabi_news_live.model.langmedia;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class LanguageItem {
    @JsonField(name = "language")
    String language;
    @JsonField(name = "language_id")
    String languageId;

    public String getLanguage() {
        return language;
    }

    public String getLanguageId() {
        return languageId;
    }
}
