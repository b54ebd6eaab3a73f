package android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.game.WebBaseActivity;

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
        String url = ConfigManager.getInstance().getAppConfig().getVip_url();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = BookApplication.getInstance().getContext();
        Intent intent = new Intent(context, WebBaseActivity.class);
        intent.putExtra("url", url);
        // Started from the application context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
