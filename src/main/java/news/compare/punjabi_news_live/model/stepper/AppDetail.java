/*
 * Application detail block inside the stepper reply. It holds two ids, the app name, unit1 to
 * unit3, more1 to more3, other, declaration and email. LoganSquare maps each one from the JSON key
 * of the same spelling, and callers read them through getters, with no setters.
 */
package news.compare.punjabi_news_live.model.stepper;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AppDetail {
    /**
     * Both ids are strings, not numbers, so comparing them with other ids is a string comparison,
     * and "01" and "1" differ.
     */
    @JsonField(name = "app_id")
    String appId;
    @JsonField(name = "state_id")
    String stateId;
    @JsonField(name = "app_name")
    String appName;
    @JsonField(name = "unit1")
    String unit1;
    @JsonField(name = "unit2")
    String unit2;
    @JsonField(name = "unit3")
    String unit3;
    @JsonField(name = "more1")
    String more1;
    @JsonField(name = "more2")
    String more2;
    @JsonField(name = "more3")
    String more3;
    @JsonField(name = "other")
    String other;
    @JsonField(name = "declaration")
    String declaration;
    @JsonField(name = "email")
    String email;

    public String getAppId() {
        return appId;
    }

    public String getStateId() {
        return stateId;
    }

    public String getAppName() {
        return appName;
    }

    public String getUnit1() {
        return unit1;
    }

    public String getUnit2() {
        return unit2;
    }

    public String getUnit3() {
        return unit3;
    }

    public String getMore1() {
        return more1;
    }

    public String getMore2() {
        return more2;
    }

    public String getMore3() {
        return more3;
    }

    public String getOther() {
        return other;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getEmail() {
        return email;
    }
}
