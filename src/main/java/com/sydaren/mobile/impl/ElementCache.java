/*
 * Maps URI strings to ViewState2 objects in a BoundedCache created with 20, shared through
 * INSTANCE. Through these methods, a null URI makes get return null and put do nothing.
 */
package com.sydaren.mobile.impl;

@ListenerMarker
public class ElementCache {

    public final static ElementCache INSTANCE = new ElementCache();


    public final BoundedCache<String, ViewState2> cache;

    public ElementCache() {
        this.cache = new BoundedCache<>(20);
    }

    public static ElementCache getInstance() {
        return INSTANCE;
    }

    public ViewState2 get(String uri) {
        return uri == null ? null : cache.get(uri);
    }

    public void put(String uri, ViewState2 views) {
        if (uri == null) {
            return;
        }
        cache.put(uri, views);
    }

}
