package model;

import androidx.collection.LruCache;

import com.airbnb.lottie.m_2;

public final class LottieCompositionCache {

    public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();

    public final LruCache cache = new LruCache(20);

    /**
     * A null key returns null before reaching LruCache, which rejects null keys.
     */
    public final m_2 lookup(String key) {
        if (key == null) {
            return null;
        }
        return (m_2) this.cache.get(key);
    }
}
