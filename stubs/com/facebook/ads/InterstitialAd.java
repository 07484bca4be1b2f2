/*
 * Stand-in for the interstitial-ad SDK (an ad service, not rebuilt here). No ad is ever filled:
 * loadAd answers onError with a no-fill error, show shows nothing, and destroy drops the listener.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // onError runs before loadAd returns, while the SDK answers later, once its ad request
            // ends.
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
