/*
 * Shows a terms screen where a checkbox decides whether the user may continue to purpose. On open,
 * a banner loads and an interstitial shows itself as soon as it is ready. On the button press,
 * both branches show a loading dialog that cannot be cancelled and load a fresh interstitial. The
 * branches differ only in what runs after that ad is closed or fails to load: checked opens
 * purpose, while unchecked shows a toast asking the user to check the terms and stays on this
 * screen.
 */
package com.peldevio.peldevio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class terms extends AppCompatActivity {
    CheckBox checkBox;
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        MobileAds.initialize(this,
                getResources().getString(R.string.app_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inters));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Displays the opening interstitial as soon as it loads, independent of the button flow.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        checkBox=(CheckBox)findViewById(R.id.checkbox);
        button=(Button)findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read once at click time; its state when the ad later closes has
                // no effect.
                if (checkBox.isChecked()){

                    // Dismissed only by the listener below, either after the ad loads or when it
                    // fails.
                    final ProgressDialog dialog = new ProgressDialog(terms.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Loading...");
                    dialog.show();

                    final InterstitialAd interstitialAd1 = new InterstitialAd(terms.this);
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
                            dialog.dismiss();
                            // A failed load is routed through onAdClosed, so purpose still opens
                            // without an ad.
                            onAdClosed();
                        }
                        @Override
                        public void onAdClosed() {
                            // This activity is not finished, so going back returns to the terms
                            // screen.
                            Intent i = new Intent(terms.this, purpose.class);
                            startActivity(i);
                        }
                    });

                }
                else {

                    // The unchecked branch also waits for an ad before giving feedback, so the
                    // reminder appears only after that ad is closed or fails.
                    final ProgressDialog dialog = new ProgressDialog(terms.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Loading...");
                    dialog.show();

                    final InterstitialAd interstitialAd1 = new InterstitialAd(terms.this);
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
                            dialog.dismiss();
                            // A failed load falls back to the reminder toast in the same way a
                            // closed ad does.
                            onAdClosed();
                        }
                        @Override
                        public void onAdClosed() {
                            // The user stays on this screen, and pressing the button again repeats
                            // the whole ad cycle.
                            Toast.makeText(getApplicationContext(), "Please check terms", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });

    }
}
