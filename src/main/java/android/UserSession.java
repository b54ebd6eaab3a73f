package android;

import android.provider.Settings;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.user.entity.ApiResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user as the server knows it: id, avatar and VIP state from the config's user_info,
 * unlock progress from its unlock state.
 */
public class UserSession {

    public static volatile UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return ConfigManager.getInstance().getUserInfo().getUserid();
    }

    public String getAvatarUrl() {
        return ConfigManager.getInstance().getUserInfo().getAvatar();
    }

    /**
     * Only the server's is_book_vip "1" makes a VIP.
     */
    public boolean isVip() {
        return "1".equals(ConfigManager.getInstance().getUserInfo().getIs_book_vip());
    }

    public String getDeviceId() {
        return Settings.Secure.getString(BookApplication.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Unlock steps done so far (click_ad).
     */
    public int getFreeCount() {
        return ConfigManager.getInstance().parseInt(ConfigManager.getInstance().getUnlock().getClick_ad());
    }

    /**
     * Unlock steps needed in all.
     */
    public int getTotalCount() {
        return ConfigManager.getInstance().parseInt(ConfigManager.getInstance().getUnlock().getTotal());
    }

    public boolean isUnlocked() {
        return "1".equals(ConfigManager.getInstance().getUnlock().getUp());
    }

    /**
     * Hands in the code the post config answered (is_click). The server answers 4100 for a code
     * that is not the last one it issued.
     */
    public void unlockWithCode(String bookId, String chapterId, String version, String code, final UnlockCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        if (bookId != null) {
            params.put("book_id", bookId);
        }
        if (chapterId != null) {
            params.put("chapter_id", chapterId);
        }
        ApiService.getInstance().postRequest(ApiConstants.URL_UNLOCK_CODE, version, 1, params).subscribe(new ResultCallback<Object>() {
            @Override
            public void call(Object result) {
                if (this.code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(this.code, this.msg);
                }
            }
        });
    }

    /**
     * One unlock step; the answered state replaces the stored one.
     */
    public void unlock(final UnlockCallback callback) {
        ApiService.getInstance().postRequest(ApiConstants.URL_UNLOCK, ApiConstants.PARAM_VERSION, 1, null).subscribe(new ResultCallback<ApiResult>() {
            @Override
            public void call(ApiResult result) {
                if (code == 0) {
                    if (result != null) {
                        ConfigManager.getInstance().setUnlock(result);
                    }
                    callback.onSuccess(result);
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
