// Stand-in for the crash-reporting service's SDK (com.umeng), not served by any registry here:
// each custom log goes to the log instead of the service.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    private static final String TAG = "UMCrash";

    public static void generateCustomLog(String log, String type) {
        Log.w(TAG, type + " " + log);
    }
}
