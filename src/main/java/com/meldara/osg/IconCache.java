/*
 * Keeps up to 100 icon strings keyed by integer id in an LRU cache, evicting the least recently
 * used entry once full. Writes and clearing go through a non-blocking lock, while reads go
 * straight to the cache.
 */
package com.meldara.osg;

import android.util.LruCache;

import java.util.concurrent.locks.ReentrantLock;

public class IconCache {

    private final LruCache<Integer, String> mIconCache = new LruCache<>(100);
    private final ReentrantLock mLock = new ReentrantLock();

    public void addIconStr(int key,
                           String iconStr) {
        if (iconStr.equals("")) {
            return;
        }
        // tryLock does not wait: if another thread holds the lock, this put is dropped.
        if (mLock.tryLock()) {
            try {
                mIconCache.put(key, iconStr);
            } finally {
                mLock.unlock();
            }
        }
    }

    public void clearCache() {
        if (mLock.tryLock()) {
            try {
                mIconCache.evictAll();
            } finally {
                mLock.unlock();
            }
        }
    }

    public String getIconStr(int iconId) {
        String iconStr = mIconCache.get(iconId);
        return (iconStr == null || iconStr.isEmpty()) ? null : iconStr;
    }
}
