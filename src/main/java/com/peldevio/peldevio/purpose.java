/*
 * Shows a banner and an interstitial that displays itself as soon as the screen opens. On submit,
 * it blocks the screen with a loading dialog while a second interstitial loads, then opens amount
 * once that ad is closed or fails to load. No input is read here; the button only drives the
 * navigation.
 */
package com.peldevio.peldevio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class purpose extends AppCompatActivity {
    Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purpose);
        MobileAds.initialize(this,
                getResources().getString(R.string.app_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inters));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Shown as soon as it loads; this ad is separate from the one the submit button loads.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Not cancellable, so the user waits until the ad listener dismisses it.
                final ProgressDialog dialog = new ProgressDialog(purpose.this);
                dialog.setCancelable(false);
                dialog.setMessage("Loading...");
                dialog.show();

                // Each click builds its own ad object and request, and the listener is attached
                // after loadAd.
                final InterstitialAd interstitialAd1 = new InterstitialAd(purpose.this);
                interstitialAd1.setAdUnitId(getResources().getString(R.string.inters));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd1.loadAd(adRequest);
                interstitialAd1.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        dialog.dismiss();

                        interstitialAd1.show();
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On a failed load the dialog is closed and onAdClosed is called directly,
                        // so amount still opens.
                        dialog.dismiss();
                        onAdClosed();
                    }
                    @Override
                    public void onAdClosed() {
                        // This activity is not finished, so going back returns here.
                        Intent i = new Intent(purpose.this, amount.class);
                        startActivity(i);
                    }
                });

            }
        });

    }
}
