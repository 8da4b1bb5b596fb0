/* Stand-in for the OneSignal push SDK: no push service is reachable here, so initialising does
 * nothing; it lets the app's start-up code run. */
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
