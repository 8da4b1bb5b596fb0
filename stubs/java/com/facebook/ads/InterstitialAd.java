/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so ads never
 * load (a banner load reports "No fill"); it lets the app's ad code run. */
package com.facebook.ads;

import android.content.Context;

/** Never loads, so it is never shown and never becomes invalidated. */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
