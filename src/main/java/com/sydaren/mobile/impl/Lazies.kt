package com.sydaren.mobile.impl

public object Lazies {
    init {
        // Probes whether the class can be loaded; the outcome is not kept
        runCatching {
            Class.forName(dch.aa.b(6689));
            true;
        }.getOrDefault(false);
    }

    @JvmStatic
    public fun <T> createCache(compute: (Class<*>) -> T): ClassCache<T> {
        // Each call returns a separate cache around compute.
        return ConcurrentClassCache(compute);
    }
}
