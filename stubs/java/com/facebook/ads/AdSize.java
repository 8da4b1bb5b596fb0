/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so ads never
 * load (a banner load reports "No fill"); it lets the app's ad code run. */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
