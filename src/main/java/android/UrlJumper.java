package android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.cartoon.activity.RecommendsBaseActivity;
import com.lorretec.compat.game.WebBaseActivity;

/**
 * Opens a jump URL: http(s) in the web screen; the app's own scheme, e.g.
 * "scheme://jump?type=102&amp;title=Hot", as the recommends list of that type and title. Any other
 * URL does nothing.
 */
public class UrlJumper {

    public static void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = BookApplication.getInstance().getContext();
        Uri uri = Uri.parse(url);
        String scheme = ConfigManager.getInstance().getAppConfig().getScheme();
        Intent intent;
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            intent = new Intent(context, WebBaseActivity.class);
            intent.putExtra("url", url);
        } else if (!TextUtils.isEmpty(scheme) && scheme.equals(uri.getScheme()) && "jump".equals(uri.getHost())) {
            intent = new Intent(context, RecommendsBaseActivity.class);
            intent.putExtra("type", uri.getQueryParameter("type"));
            intent.putExtra("title", uri.getQueryParameter("title"));
        } else {
            return;
        }
        // Started from the application context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
