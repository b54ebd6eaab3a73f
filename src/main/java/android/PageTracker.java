package android;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorretec.compat.user.entity.UserInfo;

/**
 * Times how long a page is shown and reports the seconds as a "page" event for the user.
 */
public class PageTracker {

    public static volatile PageTracker instance;

    /**
     * The user of the page being timed; null when no page is.
     */
    public UserInfo userInfo;

    public long resumeTime;

    public static PageTracker getInstance() {
        if (instance == null) {
            synchronized (PageTracker.class) {
                if (instance == null) {
                    instance = new PageTracker();
                }
            }
        }
        return instance;
    }

    public void resume(UserInfo userInfo) {
        this.userInfo = userInfo;
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Whole seconds since resume. A pause without a resume, or of a page resumed before the config
     * named its user, reports nothing.
     */
    public void pause() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
        AdEventReporter.getInstance().reportEvent("page", userInfo.getUserid(), String.valueOf(seconds));
        userInfo = null;
    }
}
