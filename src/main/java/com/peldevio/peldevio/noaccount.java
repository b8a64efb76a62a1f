/*
 * Collects a registration form, checks it field by field, derives a salted PBKDF2 hash of the
 * password and stores the email, salt and hash in private shared preferences. After that it shows
 * an interstitial ad and then moves to get_started. Everything is wired in onCreate. A banner and
 * an interstitial load when the screen opens, and that interstitial shows itself as soon as it
 * arrives. The "already" text opens Signin. The move to get_started happens only from the second
 * ad's listener, either when that ad is closed or when it fails to load.
 */
package com.peldevio.peldevio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class noaccount extends AppCompatActivity {

    Button button;
    TextView already;

    /**
     * The five inputs are looked up once in onCreate and read only inside the create button's
     * click handler.
     */
    EditText name, id, email, password, repassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noaccount);
        // MobileAds is initialised with the app id from string resources before either ad request
        // is built.
        MobileAds.initialize(this,
                getResources().getString(R.string.app_id));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inters));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd and shows the ad the moment it finishes loading,
        // with no user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });

        name=(EditText)findViewById(R.id.name);
        id=(EditText)findViewById(R.id.id);
        email=(EditText)findViewById(R.id.email);
        password=(EditText)findViewById(R.id.password);
        repassword=(EditText)findViewById(R.id.confirm);
        button=(Button)findViewById(R.id.create);
        already=(TextView)findViewById(R.id.already);
        already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(noaccount.this, Signin.class);
                startActivity(i);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every value is trimmed, so input of only spaces counts as empty, and the
                // password that gets hashed has its leading and trailing spaces removed.
                String serName = name.getText().toString().trim();
                String serId = id.getText().toString().trim();
                String serEmail = email.getText().toString().trim();
                String serPassword = password.getText().toString().trim();
                String serRepassword = repassword.getText().toString().trim();

                // Checks run top to bottom and return on the first failure, so only one error
                // shows; for example, a blank name plus a malformed email flags only the name.
                if (serName.isEmpty()) {
                    name.setError("Enter Name");
                    return;
                }
                if (serId.isEmpty()) {
                    id.setError("Enter Id");
                    return;
                }
                if (serEmail.isEmpty()) {
                    email.setError("Enter Email");
                    return;
                }

                // Reached only with a non-empty email, and the Patterns matcher must match the
                // whole string, not just part of it.
                if (!Patterns.EMAIL_ADDRESS.matcher(serEmail).matches()) {
                    email.setError("Invalid Email");
                    return;
                }

                if (serPassword.isEmpty()) {

                    password.setError("Enter Password");
                    return;
                }
                if (serRepassword.isEmpty()) {
                    repassword.setError("Enter Repassword");
                    return;
                }

                // The comparison is exact and case-sensitive on the trimmed strings, so "abc" and
                // "Abc" are rejected.
                if (!serRepassword.equals(serPassword)) {
                    repassword.setError("Password do not match");
                    return;
                }

                // A fresh 16-byte random salt is drawn for every registration, so the same
                // password gives a different hash each time; the salt must be stored with the hash
                // for it to be recomputed.
                byte[] salt = new byte[16];
                new SecureRandom().nextBytes(salt);
                byte[] hash;
                try {
                    // PBKDF2 with HMAC-SHA1, 100000 iterations and a 256-bit key length yields 32
                    // bytes, which Base64 NO_WRAP encodes as 44 characters.
                    hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                            new PBEKeySpec(serPassword.toCharArray(), salt, 100000, 256)).getEncoded();
                } catch (GeneralSecurityException e) {
                    // The checked exception is rethrown unchecked, so the click handler stops here
                    // and nothing is written to preferences.
                    throw new IllegalStateException(e);
                }

                // Values go under the keys "email", "salt" and "password" in the "prefs" file, and
                // a second registration overwrites all three; commit writes synchronously before
                // the dialog appears.
                SharedPreferences sp = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("email", serEmail);
                ed.putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
                ed.putString("password", Base64.encodeToString(hash, Base64.NO_WRAP));
                ed.commit();

                // The dialog cannot be cancelled by the user and is dismissed only by the ad
                // listener below.
                final ProgressDialog dialog = new ProgressDialog(noaccount.this);
                dialog.setCancelable(false);
                dialog.setMessage("Loading...");
                dialog.show();

                final InterstitialAd interstitialAd1 = new InterstitialAd(noaccount.this);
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
                        // When loading fails, the dialog is closed and onAdClosed is called
                        // directly, so get_started still opens without an ad.
                        dialog.dismiss();
                        onAdClosed();
                    }
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(noaccount.this, get_started.class);
                        startActivity(i);
                    }
                });




            }
        });
    }
}
