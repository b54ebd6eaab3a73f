package android;

import android.widget.Toast;

import com.lorretec.compat.BookApplication;

/**
 * Short toasts from the application context. Call on the main thread.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BookApplication.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
