/*
 * Payload of the state and language reply: state names and language names as two separate lists,
 * filled by LoganSquare from the state and language keys.
 */
package news.compare.punjabi_news_live.model.state_language;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Data {
    @JsonField(name = "state")
    List<StateItem> state;
    @JsonField(name = "language")
    List<LanguageItem> language;

    public List<StateItem> getState() {
        return state;
    }

    public List<LanguageItem> getLanguage() {
        return language;
    }
}
