// Stand-in for the AppsFlyer SDK's main class: events are logged, deep links looked up by q.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    static AppsFlyerConversionListener ˏॱ;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only keeps the listener and ignores devKey and context, unlike the real SDK, which sets
     * itself up with them.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        ˏॱ = listener;
    }

    public void startTracking(Application application, String devKey) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Uri link = activity.getIntent().getData();
                if (link != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("link", link.toString());
                    q.lookUp(link, new AppsFlyerLib$3(AppsFlyerLib.this, data, new WeakReference<>(activity)));
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Only writes a log line, whereas the real SDK sends the event to AppsFlyer's servers.
     */
    public void trackEvent(Context context, String name, Map<String, Object> values) {
        Log.i("AppsFlyer", name + " " + new JSONObject(values));
    }

    static void access$38000(Context context, String key, String value) {
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static void access$40300(Map<String, String> map) {
        if (ˏॱ != null) {
            ˏॱ.onAppOpenAttribution(map);
        }
    }
}
