/*
 * Bridges a Haxe extension to the AppsFlyer SDK. init picks an Activity, falling back to the
 * extension's main activity, then initializes the SDK and starts tracking on the UI thread.
 * trackEvent builds an event-value map from parallel key and value arrays and logs it.
 */
package com.teldevia.idleskilling;

import android.app.Activity;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.haxe.extension.Extension;

public class AppFlyerApi extends Extension {
    private static final boolean DEBUG = false;

    /**
     * May be set before init; if it is still null, init uses mainActivity.
     */
    public static Activity activity;

    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";

    public static void init() {
        // All four callbacks are empty, so conversion and attribution results are discarded.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        if (activity == null) {
            activity = mainActivity;
        }

        // The SDK calls are queued on the UI thread, so init returns before they run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, activity.getApplicationContext());
                AppsFlyerLib.getInstance().startTracking(activity.getApplication(), AF_DEV_KEY);
            }
        });
    }

    public static void trackEvent(String event, String[] keys, Object[] values) {
        Map<String, Object> eventValue = new HashMap<>();

        // Pairs keys and values by index and stops at the shorter array, e.g. 3 keys with 2 values
        // gives 2 entries; a repeated key keeps its last value.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            eventValue.put(keys[i], values[i]);
        }
        // Uses mainActivity's context directly rather than the activity field that init may have
        // set.
        AppsFlyerLib.getInstance().trackEvent(Extension.mainActivity.getApplicationContext(), event, eventValue );
    }
}
