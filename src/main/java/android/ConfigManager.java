package android;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretec.compat.index.entity.ApkConfig;
import com.lorretec.compat.index.entity.Deblocking;
import com.lorretec.compat.mob.bean.PostConfigs;
import com.lorretec.compat.user.entity.ApiResult;
import com.lorretec.compat.user.entity.UserInfo;
import com.lorretec.compat.user.entity.WinConfig;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Holds what the config endpoint answers, plus small parsers the screens share. Until a load
 * succeeds every getter returns an empty bean, never null.
 */
public class ConfigManager {

    public static volatile ConfigManager instance;

    public volatile Config config = new Config();

    /**
     * True while a config request runs, so load never starts a second one.
     */
    public volatile boolean loading;

    public Gson gson = new Gson();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public synchronized void load() {
        if (loading) {
            return;
        }
        loading = true;
        ApiService.getInstance().postRequest(ApiConstants.URL_CONFIG, ApiConstants.PARAM_VERSION, 3, null).subscribe(new ResultCallback<Config>() {
            @Override
            public void call(Config result) {
                // A failed load keeps the previous config; a later load may try again.
                if (result != null) {
                    config = result;
                }
                loading = false;
            }
        });
    }

    public Texts getTexts() {
        Texts texts = config.texts;
        return texts != null ? texts : new Texts();
    }

    public PageConfig getPageConfig() {
        PageConfig pageConfig = config.page_config;
        return pageConfig != null ? pageConfig : new PageConfig();
    }

    public AppConfig getAppConfig() {
        AppConfig appConfig = config.app_config;
        return appConfig != null ? appConfig : new AppConfig();
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = config.user_info;
        return userInfo != null ? userInfo : new UserInfo();
    }

    public PostConfigs getAdConfig() {
        PostConfigs adConfig = config.ad_config;
        return adConfig != null ? adConfig : new PostConfigs();
    }

    public ApiResult getUnlock() {
        ApiResult unlock = config.unlock;
        return unlock != null ? unlock : new ApiResult();
    }

    /**
     * Stores the unlock state the unlock endpoint answered.
     */
    public void setUnlock(ApiResult unlock) {
        config.unlock = unlock;
    }

    /**
     * The APK's own channel file, assets/channel.json. Null when it is absent or unreadable.
     */
    public ApkConfig getApkConfig(Context context) {
        try {
            Reader reader = new InputStreamReader(context.getAssets().open("channel.json"), "UTF-8");
            try {
                return gson.fromJson(reader, ApkConfig.class);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * n, never below 0.
     */
    public int getRemaining(int n) {
        return Math.max(n, 0);
    }

    /**
     * The server's HTML-styled text as styled text; null gives "".
     */
    @SuppressWarnings("deprecation")
    public CharSequence resolveText(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text);
    }

    /**
     * Seconds as a number, e.g. "2.5" gives 2.5; 0 when empty or not a number.
     */
    public double parseSeconds(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            return Double.parseDouble(seconds.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A chat's name as shown; null gives "".
     */
    public String formatName(String name) {
        return name == null ? "" : name;
    }

    /**
     * A chat's content as shown; null gives "".
     */
    public String formatContent(String content) {
        return content == null ? "" : content;
    }

    /**
     * 0 when empty or not a whole number.
     */
    public int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * def when empty or not a number.
     */
    public float parseFloat(String value, float def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The data of the config endpoint.
     */
    public static class Config {
        public Texts texts;
        public PageConfig page_config;
        public AppConfig app_config;
        public UserInfo user_info;
        public PostConfigs ad_config;
        public ApiResult unlock;
    }

    public static class PageConfig {
        /**
         * Null when the server sends no unlock page; callers check it.
         */
        public Deblocking deblocking;

        public Deblocking getDeblocking() {
            return deblocking;
        }
    }

    public static class AppConfig {
        /**
         * The app's own URL scheme, as in "scheme://jump?type=102".
         */
        public String scheme;
        public String vip_url;
        public WinConfig cpl_ad;

        public String getScheme() {
            return scheme;
        }

        public String getVip_url() {
            return vip_url;
        }

        public WinConfig getCpl_ad() {
            return cpl_ad != null ? cpl_ad : new WinConfig();
        }
    }
}
