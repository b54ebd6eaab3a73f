package android;

import android.util.Log;

/**
 * Debug lines of the app, written to the Android log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
