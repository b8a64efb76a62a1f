// Stand-in for the Google Mobile Ads SDK, which is not served here: the callbacks that the screens override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
