/* Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load reports
 * "no fill" to the listener; it lets the app's ad code run. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
