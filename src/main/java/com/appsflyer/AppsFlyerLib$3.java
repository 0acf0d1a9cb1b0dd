/*
 * Merges deep-link attribution results into the map given at construction, saves that map as JSON
 * under the "deeplinkAttribution" key through a weakly held Context, and then passes it to
 * AppsFlyerLib. On failure it saves the map unchanged and forwards the error message, but only
 * when the static field it checks on AppsFlyerLib is non-null.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements q.e {
    private AppsFlyerLib appsFlyerLib;
    private Map<String, String> attributionData;
    /**
     * Held weakly so this callback does not keep the Context alive; once it is collected, saving
     * is skipped.
     */
    private WeakReference<Context> contextRef;

    AppsFlyerLib$3(final AppsFlyerLib appsFlyerLib, final Map<String, String> attributionData, final WeakReference<Context> contextRef) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextRef = contextRef;
    }

    private void storeAttributionData(final Map<String, String> map) {
        if (this.contextRef.get() != null) {
            AppsFlyerLib.access$38000(this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }

    // Attribution request failed
    @Override
    public final void ˋ(final String s) {
        // When this field is null the failure is dropped entirely, with nothing saved.
        if (AppsFlyerLib.ˏॱ != null) {
            this.storeAttributionData(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(s);
        }
    }

    // Attribution data received
    @Override
    public final void ॱ(final Map<String, String> map) {
        // Incoming keys overwrite existing ones in place, e.g. {a=1} merged with {a=2, b=3} gives
        // {a=2, b=3}.
        for (final String s : map.keySet()) {
            this.attributionData.put(s, map.get(s));
        }
        // Saved before being handed on, so the stored JSON matches what AppsFlyerLib receives.
        this.storeAttributionData(this.attributionData);
        AppsFlyerLib.access$40300(this.attributionData);
    }
}
