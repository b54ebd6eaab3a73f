package android;

/**
 * VIP state (from UserSession) and the VIP page of the app config.
 */
public class VipManager {

    public static volatile VipManager instance;

    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    public boolean isVip() {
        return UserSession.getInstance().isVip();
    }

    /**
     * Opens vip_url in the web screen; an empty vip_url does nothing.
     */
    public void openVip() {
        UrlJumper.open(ConfigManager.getInstance().getAppConfig().getVip_url());
    }
}
