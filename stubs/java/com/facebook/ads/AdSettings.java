/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so ads never
 * load (a banner load reports "No fill"); it lets the app's ad code run. */
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
