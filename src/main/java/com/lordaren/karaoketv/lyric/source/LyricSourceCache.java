/*
 * Hands out LyricSource objects by key, keeping recently created ones in a static list so that a
 * source not yet marked loaded can be shared between listeners.
 */
package com.lordaren.karaoketv.lyric.source;

import java.util.ArrayList;

public class LyricSourceCache {
    private static ArrayList<LyricSource> cache = new ArrayList<>();

    /**
     * With useCache, a matching source not marked loaded is moved to the end of the list, given
     * the listener and returned with its paths unchanged. Otherwise a new source is added after
     * entries are evicted from the front while more than 50 remain, and each evicted source drops
     * its listeners.
     */
    public static LyricSource acquire(String key, SourceListener listener, boolean useCache, String cachedPath, String candidatePath, String backupPath) {
        LyricSource source = new LyricSource(key);
        if (useCache) {
            for (int i = 0; i < cache.size(); i++) {
                LyricSource existing = cache.get(i);
                if (existing.matches(source)) {
                    cache.remove(i);
                    if (!existing.isLoaded()) {
                        existing.addListener(listener);
                        cache.add(existing);
                        return existing;
                    }
                }
            }
            while (cache.size() > 50) {
                cache.remove(0).release();
            }
            cache.add(source);
        }
        source.addListener(listener);
        // Paths are set only on a newly created source: the fifth argument as ui, the fourth as
        // secondary and the sixth as primary.
        source.setUi(candidatePath);
        source.setSecondary(cachedPath);
        source.setPrimary(backupPath);
        return source;
    }
}
