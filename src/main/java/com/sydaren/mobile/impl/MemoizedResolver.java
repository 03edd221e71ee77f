/*
 * Caches results under the value alone, so calls that differ only in tag share one entry. The
 * cache is used only while cacheEnabled, which then needs a non-null map, and the base resolve
 * returns its input unchanged.
 */
package com.sydaren.mobile.impl;

import java.util.Map;

public class MemoizedResolver {
    public Map cache;
    public boolean cacheEnabled;

    public String resolve(String value) {
        return value;
    }

    public String resolveUncached(String tag, String value) {
        return this.resolve(value);
    }

    public final String resolveCached(String tag, String value) {
        if (this.cacheEnabled && this.cache.containsKey(value)) {
            return (String)this.cache.get(value);
        } else {
            String result = this.resolveUncached(tag, value);
            if (this.cacheEnabled) {
                this.cache.put(value, result);
            }

            return result;
        }
    }
}
