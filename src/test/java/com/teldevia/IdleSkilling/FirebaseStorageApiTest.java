/*
 * Checks FirebaseStorageApi's sign-in, save and load against the in-memory Firebase stubs, reading
 * results through the isSaved() and isLoaded() codes and get().
 */
package com.teldevia.IdleSkilling;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.haxe.extension.Extension;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Statics outlive a test: the checks with nobody signed in run first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirebaseStorageApiTest {
    /**
     * Sets the logo and theme statics and asks for sign-in. It then returns the Intent that the
     * main activity is expected to start for result with request code 124.
     */
    private Intent signIn(int logo, int theme) {
        FirebaseStorageApi.logoRes = logo;
        FirebaseStorageApi.themeRes = theme;
        FirebaseStorageApi.signIn();
        ShadowActivity.IntentForResult started = shadowOf(Extension.mainActivity).getNextStartedActivityForResult();
        assertEquals(124, started.requestCode);
        return started.intent;
    }

    @Test
    public void noUserFailsSaveAndLoadAndSignInOffersProviders() {
        Extension.mainActivity = Robolectric.buildActivity(Activity.class).get();
        FirebaseStorageApi.init();
        assertFalse(FirebaseStorageApi.isSignedIn());
        FirebaseStorageApi.commitSave();
        FirebaseStorageApi.startLoadData();
        // With nobody signed in, both a save and a load are expected to end with code 2.
        assertEquals(2, FirebaseStorageApi.isSaved());
        assertEquals(2, FirebaseStorageApi.isLoaded());

        Intent plain = signIn(5, -1);
        // The AuthUI stub's email and Google builders give "password" and "google.com", in that
        // order.
        assertEquals(List.of("password", "google.com"), plain.getStringArrayListExtra("providers"));
        // With theme -1, neither extra is expected, even though the logo is 5; with theme 6, only
        // that value is checked.
        assertFalse(plain.hasExtra("logo") || plain.hasExtra("theme"));
        assertEquals(6, signIn(5, 6).getIntExtra("theme", 0));
    }

    @Test
    public void signedInPlayerSavesMergesAndLoads() {
        FirebaseAuth.getInstance().signIn("player");
        assertTrue(FirebaseStorageApi.isSignedIn());
        FirebaseStorageApi.startLoadData();
        // Before any save, the in-memory Firestore holds no document for the player, and the load
        // is expected to end with code 3.
        assertEquals(3, FirebaseStorageApi.isLoaded());

        FirebaseStorageApi.beginSaving();
        FirebaseStorageApi.addSaveEntry("gold", 10);
        FirebaseStorageApi.addSaveEntry("mining", 2);
        FirebaseStorageApi.commitSave();
        FirebaseStorageApi.beginSaving();
        FirebaseStorageApi.addSaveEntry("gold", 30);
        // The second save sends only gold; the Firestore stub merges, so mining 2 from the first
        // save stays and gold becomes 30.
        FirebaseStorageApi.commitSave();
        FirebaseStorageApi.startLoadData();
        assertEquals(1, FirebaseStorageApi.isSaved());
        assertEquals(1, FirebaseStorageApi.isLoaded());
        assertEquals(30, FirebaseStorageApi.get("gold"), 0);
        assertEquals(2, FirebaseStorageApi.get("mining"), 0);
        // A key that was never saved is expected to read as -1.
        assertEquals(-1, FirebaseStorageApi.get("fishing"), 0);

        FirebaseStorageApi.init();
        // init() is expected to reset both codes to a sum of 0.
        assertEquals(0, FirebaseStorageApi.isSaved() + FirebaseStorageApi.isLoaded());
    }
}
