// Stand-in for the ads SDK's listener: no registry here serves that SDK, and ads are not served.
package com.google.android.gms.ads;

/** Told when a shown interstitial is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
