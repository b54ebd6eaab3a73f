/*
 * Walks a context's chain of base contexts to find the Activity it wraps, using one lazily built
 * shared instance.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a context.
 */
public class ActivityUtils {

    public static volatile ActivityUtils instance;

    public static ActivityUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new ActivityUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Unwraps ContextWrappers down to an Activity; null when there is none.
     */
    public Activity getActivity(Context context) {
        // A null context, or any context that is not a ContextWrapper, ends the walk with null. An
        // Activity is itself a wrapper, so it is caught before unwrapping goes past it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
