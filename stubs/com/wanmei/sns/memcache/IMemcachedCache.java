package com.wanmei.sns.memcache;

/**
 * Stand-in for the memcache wrapper's cache: the calls the caches make, kept in this process.
 */
public interface IMemcachedCache {
    Object get(String key);

    void putQuiet(String key, Object value);

    /**
     * Stores the value only where the key is present.
     */
    void replaceQuiet(String key, Object value);

    void removeQuiet(String key);

    void removeAllQuiet();
}
