/*
 * Robolectric tests check that a deep-link intent's query parameters are saved as JSON attribution
 * in shared preferences, and that trackEvent pairs keys with values by array position before
 * logging the event.
 */
package com.teldevia.idleskilling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.haxe.extension.Extension;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppFlyerApiTest {
    @Test
    public void deepLinkIsStoredAsAttribution() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?campaign=winter"));
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class, link).create();
        Extension.mainActivity = game.get();
        // Resets the static activity field so that init starts from null rather than from an
        // activity left by another test.
        AppFlyerApi.activity = null;
        AppFlyerApi.init();
        // The lifecycle only starts and resumes after init, so the attribution is expected to be
        // stored during these steps.
        game.start().resume();

        String stored = game.get().getSharedPreferences("appsflyer-data", 0).getString("deeplinkAttribution", null);
        assertEquals("winter", new JSONObject(stored).getString("campaign"));
    }

    @Test
    public void trackEventPairsKeysAndValuesByIndex() throws Exception {
        Extension.mainActivity = Robolectric.buildActivity(Activity.class).get();
        // Four keys meet three values: "extra" has no value and is dropped, and the second "skill"
        // replaces "mining" with "fishing".
        AppFlyerApi.trackEvent("level_up", new String[] {"skill", "level", "skill", "extra"}, new Object[] {"mining", 5, "fishing"});

        // Only the first AppsFlyer log entry is read, so it must be this event's message.
        String message = ShadowLog.getLogsForTag("AppsFlyer").get(0).msg;
        assertEquals("level_up {\"level\":5,\"skill\":\"fishing\"}", message);
    }
}
