/* Stand-in for the OkGo library: how a request uses the response cache. */
package com.lzy.okgo.cache;

/**
 * The library has more modes.
 */
public enum CacheMode {
    /** The cached body (if any) goes to onCacheSuccess first, then the request runs. */
    FIRST_CACHE_THEN_REQUEST
}
