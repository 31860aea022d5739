/*
 * Process-wide cache of Lottie compositions keyed by string, holding at most 20 entries and
 * evicting the least recently used one first.
 */
package model;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class LottieCompositionCache {

    public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();

    public final LruCache cache = new LruCache(20);

    public final LottieComposition lookup(String key) {
        // A null key returns null without reaching LruCache, which rejects null keys.
        if (key == null) {
            return null;
        }
        return (LottieComposition) this.cache.get(key);
    }
}
