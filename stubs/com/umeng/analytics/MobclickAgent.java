// Stand-in for the analytics service's SDK (com.umeng), not served by any registry here: each
// event goes to the log instead of the service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }
}
