/*
 * Creates domain parameters on the first synchronized get and caches them; a null result is
 * created again on the next call.
 */
package com.sydaren.mobile.impl;

public abstract class LazyHolder {

    public DomainParams cached;

    public abstract DomainParams create();

    public synchronized DomainParams get() {
        if (this.cached == null) {
            this.cached = create();
        }
        return cached;

    }
}
