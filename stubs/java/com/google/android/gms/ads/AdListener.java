/* Stand-in for the Google Mobile Ads SDK: no ad network is reachable here, so every load reports
 * "no fill" to the listener; it lets the app's ad code run. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
