package android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a context.
 */
public class e3 {

    public static volatile e3 instance;

    public static e3 h() {
        if (instance == null) {
            synchronized (e3.class) {
                if (instance == null) {
                    instance = new e3();
                }
            }
        }
        return instance;
    }

    /**
     * Unwraps ContextWrappers down to an Activity; null when there is none.
     */
    public Activity g(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
