package android;

import com.lorretec.compat.mob.bean.PostConfig;

import java.util.List;

/**
 * Ad placements of the config's ad_config.
 */
public class AdConfigManager {

    public static volatile AdConfigManager instance;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first ad_stream entry (the in-list ad), or null when there is none.
     */
    public PostConfig getPostConfig() {
        List<PostConfig> stream = ConfigManager.getInstance().getAdConfig().getAd_stream();
        if (stream == null || stream.isEmpty()) {
            return null;
        }
        return stream.get(0);
    }
}
