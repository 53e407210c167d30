// Stand-in for the ads SDK's full-screen ad: no registry here serves that SDK, and ads are not served.
package com.google.android.gms.ads;

import android.content.Context;

/** Loading makes it ready at once; showing ends it at once and tells the listener it closed. */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
