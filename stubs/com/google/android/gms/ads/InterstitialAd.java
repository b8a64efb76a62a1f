// Stand-in for the Google Mobile Ads SDK, which is not served here: a load reports onAdLoaded
// later on the main thread, or onAdFailedToLoad without a network, and show() closes the ad at
// once, as a user closing it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The id is ignored here; the real SDK requires an ad unit id before loadAd and throws if none
     * is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ConnectivityManager network =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = network.getActiveNetworkInfo();
        final boolean connected = active != null && active.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(2); // a network error
                }
            }
        });
    }

    /**
     * Calls onAdClosed even when no ad has loaded, unlike the real SDK, which only shows an ad
     * once it has loaded.
     */
    public void show() {
        listener.onAdClosed();
    }
}
