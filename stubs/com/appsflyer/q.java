// Stand-in for the AppsFlyer SDK's deep-link lookup: reads the link's query parameters, as no
// attribution server can be asked.
package com.appsflyer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

final class q {
    interface e {
        void ˋ(String s);

        void ॱ(Map<String, String> map);
    }

    static void lookUp(final Uri link, final e callback) {
        Map<String, String> found = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            found.put(name, link.getQueryParameter(name));
        }
        if (found.isEmpty()) {
            callback.ˋ("No attribution data for " + link);
        } else {
            callback.ॱ(found);
        }
    }
}
