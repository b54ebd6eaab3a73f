package android;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.R;

/**
 * The site id setting (string resource site_id), used when the APK has no channel file.
 */
public class SiteConfig {

    public static volatile SiteConfig instance;

    public static SiteConfig getInstance() {
        if (instance == null) {
            synchronized (SiteConfig.class) {
                if (instance == null) {
                    instance = new SiteConfig();
                }
            }
        }
        return instance;
    }

    public String getSiteId() {
        return BookApplication.getInstance().getContext().getString(R.string.site_id);
    }
}
