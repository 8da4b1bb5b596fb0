/* Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load reports
 * "no fill" to the listener; it lets the app's ad code run. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
