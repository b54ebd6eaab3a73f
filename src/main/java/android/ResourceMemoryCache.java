package android;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

/**
 * MemoryCache {@link LruCache} based implementation of a {@link MemoryCache}.
 */
public class ResourceMemoryCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    public ResourceMemoryCache(long size) {
        super(size);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void trimMemory(int level) {
        // Trim levels rise with pressure: BACKGROUND (40) and above call clearMemory(); UI_HIDDEN
        // (20) trims to getMaxSize() / 2. RUNNING_CRITICAL (15) sits below UI_HIDDEN, so it needs
        // its own check; RUNNING_LOW and RUNNING_MODERATE do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSize(@Nullable Resource<?> item) {
        if (item == null) {
            // Null items use the superclass size; others report getSize().
            return super.getSize(null);
        }
        return item.getSize();
    }

    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
        // The listener runs only when one is set and the item is non-null.
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }
}
