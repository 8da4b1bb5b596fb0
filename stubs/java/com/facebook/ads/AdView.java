/* Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so ads never
 * load (a banner load reports "No fill"); it lets the app's ad code run. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a pending report reaches no one. */
    public void destroy() {
        listener = null;
    }

    /** Reports "No fill" after this call returns, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }
}
