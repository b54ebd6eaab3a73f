/*
 * Gives the app's display name as the package manager resolves it from BookApplication's context,
 * through one lazily built shared instance.
 */
package android;

import android.content.Context;

import com.lorretec.compat.BookApplication;

/**
 * Facts about the installed app.
 */
public class AppInfo {

    public static volatile AppInfo instance;

    /**
     * Double-checked locking: only a caller that still finds no instance under the class lock
     * builds one.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /**
     * The label the manifest gives the application.
     */
    public String getAppName() {
        Context context = BookApplication.getInstance().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
