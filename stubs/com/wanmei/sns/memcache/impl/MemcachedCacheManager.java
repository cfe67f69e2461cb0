package com.wanmei.sns.memcache.impl;

import com.wanmei.sns.memcache.IMemcachedCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the memcache wrapper's cache manager: one in-process cache per name.
 */
public class MemcachedCacheManager {
    private static final MemcachedCacheManager instance = new MemcachedCacheManager();

    private final Map<String, IMemcachedCache> caches = new ConcurrentHashMap<String, IMemcachedCache>();

    public static MemcachedCacheManager getInstance() {
        return instance;
    }

    public IMemcachedCache getCache(String name) {
        return caches.computeIfAbsent(name, n -> new LocalCache());
    }

    private static class LocalCache implements IMemcachedCache {
        /**
         * Keeps values by reference and never expires or evicts them, unlike memcached, which
         * stores values as bytes on its server and may evict entries.
         */
        private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

        public Object get(String key) {
            return values.get(key);
        }

        public void putQuiet(String key, Object value) {
            values.put(key, value);
        }

        public void replaceQuiet(String key, Object value) {
            values.replace(key, value);
        }

        public void removeQuiet(String key) {
            values.remove(key);
        }

        public void removeAllQuiet() {
            values.clear();
        }
    }
}
