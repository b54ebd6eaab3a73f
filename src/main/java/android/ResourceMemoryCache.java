package android;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * MemoryCache {@link xd} based implementation of a {@link h7}.
 */
public class ResourceMemoryCache extends xd<m4, e6<?>> implements h7 {
    public h7.a listener;

    public ResourceMemoryCache(long size) {
        super(size);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void a(int level) {
        // Trim levels rise with memory pressure: BACKGROUND (40) and above call b(); UI_HIDDEN
        // (20) calls q with half of e(). RUNNING_CRITICAL (15) sits below UI_HIDDEN, so it needs
        // its own check; RUNNING_LOW and RUNNING_MODERATE do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            b();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            q(e() / 2);
        }
    }

    @Override
    public void h(@NonNull h7.a listener) {
        this.listener = listener;
    }

    @Override
    public int m(@Nullable e6<?> item) {
        if (item == null) {
            // Null items use the superclass size; others report d().
            return super.m(null);
        }
        return item.d();
    }

    @Override
    public void n(@NonNull m4 key, @Nullable e6<?> item) {
        // The listener runs only when one is set and the item is non-null.
        if (listener != null && item != null) {
            listener.a(item);
        }
    }
}
