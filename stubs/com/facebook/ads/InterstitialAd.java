package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK, which is not rebuilt here. There is no ad service, so
 * loadAd() reports through onError that no ad came, and no ad is ever loaded or shown.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(0, "no ad service"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
