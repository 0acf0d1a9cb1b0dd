// Does the game's part: opens an activity by a deep link and calls each job as the game would.
package org.haxe.extension;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.teldevia.IdleSkilling.FirebaseStorageApi;
import com.teldevia.idleskilling.AppFlyerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Prints each result instead of asserting it, so a run shows the values the game would see at
 * every step.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        // On resume, the q stub turns the query's campaign and media_source into the found
        // attribution data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("idleskilling://open?campaign=winter&media_source=mail"));
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class, link).create();
        Extension.mainActivity = game.get();

        AppFlyerApi.init();
        // Resumed only after init(), since the AppsFlyerLib stub looks up deep links on resume.
        game.start().resume();
        System.out.println("attribution: " + game.get().getSharedPreferences("appsflyer-data", 0).getString("deeplinkAttribution", null));
        AppFlyerApi.trackEvent("level_up", new String[] {"skill", "level"}, new Object[] {"mining", 5});
        // Reads the first log line under the AppsFlyer tag, where the AppsFlyerLib stub writes
        // each tracked event as its name and JSON.
        System.out.println("event: " + ShadowLog.getLogsForTag("AppsFlyer").get(0).msg);

        FirebaseStorageApi.init();
        System.out.println("signed in: " + FirebaseStorageApi.isSignedIn());
        FirebaseStorageApi.signIn();
        // The started Intent's extras show what was asked of the sign-in screen, such as the
        // providers.
        System.out.println("sign-in intent: " + shadowOf(game.get()).getNextStartedActivityForResult().intent.getExtras());
        // Stands in for a finished sign-in: the FirebaseAuth stub now reports this user as
        // current.
        FirebaseAuth.getInstance().signIn("player-1");
        System.out.println("signed in: " + FirebaseStorageApi.isSignedIn());
        FirebaseStorageApi.beginSaving();
        FirebaseStorageApi.addSaveEntry("gold", 120);
        FirebaseStorageApi.addSaveEntry("mining", 7);
        FirebaseStorageApi.commitSave();
        FirebaseStorageApi.startLoadData();
        System.out.println("saved: " + FirebaseStorageApi.isSaved() + ", loaded: " + FirebaseStorageApi.isLoaded());
        // fishing was never saved, so get() gives -1 for it, as FirebaseStorageApiTest expects.
        System.out.println("gold: " + FirebaseStorageApi.get("gold") + ", fishing: " + FirebaseStorageApi.get("fishing"));
    }
}
