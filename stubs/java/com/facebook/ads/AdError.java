/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so ads never
 * load (a banner load reports "No fill"); it lets the app's ad code run. */
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    public AdError(int errorCode, String errorMessage) {
    }
}
