/*
 * Drives AppsFlyerLib$3 directly, the callback the AppsFlyerLib stub passes to q.lookUp, with a
 * recording listener set in AppsFlyerLib.ˏॱ. Each test calls ˋ with an error or ॱ with found data.
 * It then checks what the listener recorded and the JSON kept under deeplinkAttribution in the
 * appsflyer-data preferences.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkCallbackTest {
    private final List<Object> reports = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call replaces the static listener, so a callback built earlier reports to whatever
     * listener is set when it runs.
     */
    private AppsFlyerLib$3 callback(Context context) {
        AppsFlyerLib.ˏॱ = new AppsFlyerConversionListener() {
            public void onInstallConversionDataLoaded(Map<String, String> data) {}
            public void onInstallConversionFailure(String error) {}
            public void onAppOpenAttribution(Map<String, String> data) { reports.add(data); }
            public void onAttributionFailure(String error) { reports.add(error); }
        };
        // Copied into a HashMap because Map.of is immutable, and the second test expects incoming
        // keys merged into this map.
        Map<String, String> data = new HashMap<>(Map.of("link", "game://open", "campaign", "old"));
        return new AppsFlyerLib$3(AppsFlyerLib.getInstance(), data, new WeakReference<>(context));
    }

    private String stored() {
        return context.getSharedPreferences("appsflyer-data", 0).getString("deeplinkAttribution", null);
    }

    @Test
    public void failureIsStoredAndReportedOnlyWithAListenerAndAContext() throws Exception {
        AppsFlyerLib$3 withoutListener = callback(context);
        // Cleared after building, so "lost" meets no listener and is expected to be neither
        // reported nor stored.
        AppsFlyerLib.ˏॱ = null;
        withoutListener.ˋ("lost");
        callback(null).ˋ("gone");
        assertNull(stored());
        callback(context).ˋ("failed");
        assertEquals(List.of("gone", "failed"), reports);
        assertEquals("old", new JSONObject(stored()).getString("campaign"));
    }

    @Test
    public void incomingKeysOverwrite() throws Exception {
        // "new" is expected to replace the starting "old" while "link" stays, both in the report
        // and in the stored JSON.
        callback(context).ॱ(Map.of("campaign", "new"));
        assertEquals(List.of(Map.of("link", "game://open", "campaign", "new")), reports);
        assertEquals("new", new JSONObject(stored()).getString("campaign"));
    }
}
