/*
 * A single state entry; LoganSquare reads its only value, the state name, from each element's
 * state_name key.
 */
package news.compare.punjabi_news_live.model.state_language;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class StateItem {
    @JsonField(name = "state_name")
    String stateName;

    public String getStateName() {
        return stateName;
    }
}
