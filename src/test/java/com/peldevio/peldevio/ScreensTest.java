/*
 * Robolectric tests that open each screen, click its controls and check which activity it starts
 * next. The main looper is idled by hand because the InterstitialAd stub posts its load result
 * there. Cutting the network makes that stub report a failed load instead. A screen that shows an
 * ad before moving on must therefore reach the same next screen either way.
 */
package com.peldevio.peldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() runs the activity through create, start and resume before the looper is idled.
     * Callbacks posted during startup, such as the stub's ad result, have already run when this
     * returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task queued on the main looper; without it the stub's onAdLoaded or
     * onAdFailedToLoad never fires.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null active network makes the stub's loadAd see no connection. This lasts for the rest of
     * the test.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the same steps twice, first with the default network and then offline. Each run must
     * open its own fresh activity, because the first run leaves its screen and any started intents
     * behind.
     */
    private static void onlineThenOffline(Runnable steps) {
        steps.run();
        offline();
        steps.run();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only starts not
     * yet seen. Null means nothing was started since the last call.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * String.valueOf turns a missing error into the text "null", so the check fails on equality
     * instead of throwing.
     */
    private static void assertError(noaccount screen, EditText field, String error) {
        screen.button.performClick();
        assertEquals(error, String.valueOf(field.getError()));
        assertNull(next(screen));
    }

    @Test
    public void launcherOpensNoaccountWithItsAds() throws Exception {
        // The launcher class is read from the manifest and loaded by name rather than hard-coded,
        // so the test checks which activity the manifest actually launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peldevio.peldevio");
        String launcher = launch.getComponent().getClassName();
        Activity screen = open(Class.forName(launcher).asSubclass(Activity.class), launch);
        assertTrue(screen instanceof noaccount);
        // The layout inflates the AdView stub here, so only the view's type is checked, not any ad
        // content.
        assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void createAccountChecksEachFieldThenStoresItAndOpensGetStarted() throws Exception {
        // Earlier fields stay filled, so each click must report the first field still empty or
        // invalid. For example, with name and id set, "ann@" gives "Invalid Email".
        noaccount screen = open(noaccount.class, null);
        assertError(screen, screen.name, "Enter Name");
        screen.name.setText("Ann");
        assertError(screen, screen.id, "Enter Id");
        screen.id.setText("7");
        assertError(screen, screen.email, "Enter Email");
        screen.email.setText("ann@");
        assertError(screen, screen.email, "Invalid Email");
        screen.email.setText("ann@example.com");
        assertError(screen, screen.password, "Enter Password");
        screen.password.setText("secret");
        assertError(screen, screen.repassword, "Enter Repassword");
        screen.repassword.setText("other");
        assertError(screen, screen.repassword, "Password do not match");

        screen.repassword.setText("secret");
        screen.button.performClick();
        // The expected hash is recomputed with PBKDF2WithHmacSHA1, the stored salt, 100000
        // iterations and a 256-bit key, then Base64-encoded without line breaks. Changing any of
        // these parameters in the app breaks this equality.
        SharedPreferences prefs = screen.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals("ann@example.com", prefs.getString("email", null));
        byte[] salt = Base64.decode(prefs.getString("salt", null), Base64.NO_WRAP);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                new PBEKeySpec("secret".toCharArray(), salt, 100000, 256)).getEncoded();
        assertEquals(Base64.encodeToString(hash, Base64.NO_WRAP), prefs.getString("password", null));
        // Right after the click a dialog is up and nothing has been started. Only once the queued
        // ad result runs must the dialog close and get_started open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(next(screen));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(get_started.class.getName(), next(screen));

        // Second pass without a network: the stub reports a failed load, and the screen must still
        // close its dialog and open get_started.
        offline();
        screen.button.performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(get_started.class.getName(), next(screen));
    }

    @Test
    public void alreadyOpensSignin() {
        noaccount screen = open(noaccount.class, null);
        screen.already.performClick();
        assertEquals(Signin.class.getName(), next(screen));
    }

    @Test
    public void getStartedOpensTerms() {
        get_started screen = open(get_started.class, null);
        screen.button.performClick();
        assertEquals(terms.class.getName(), next(screen));
    }

    @Test
    public void termsOpenPurposeOnlyWhenAccepted() {
        onlineThenOffline(() -> {
            terms screen = open(terms.class, null);
            screen.button.performClick();
            idle();
            assertEquals("Please check terms", ShadowToast.getTextOfLatestToast());
            assertNull(next(screen));
            // Clears the recorded toasts, so the offline run can only pass its first check with a
            // toast of its own.
            ShadowToast.reset();
            screen.checkBox.setChecked(true);
            screen.button.performClick();
            idle();
            assertEquals(purpose.class.getName(), next(screen));
        });
    }

    @Test
    public void submitOpensAmount() {
        onlineThenOffline(() -> {
            // Submitting must open amount whether the ad loads or fails.
            purpose screen = open(purpose.class, null);
            screen.submit.performClick();
            idle();
            assertEquals(amount.class.getName(), next(screen));
        });
    }
}
