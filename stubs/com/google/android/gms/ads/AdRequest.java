// Stand-in for the ads SDK's ad request: no registry here serves that SDK, and ads are not served.
package com.google.android.gms.ads;

/** An empty request, made only through its Builder. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
