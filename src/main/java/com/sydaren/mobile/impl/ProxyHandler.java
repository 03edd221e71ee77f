/*
 * Routes every call on a dynamic proxy to ProxyDispatch.invoke, passing along the proxied
 * interface, method map, two lazy callbacks and interceptor list that are fixed at construction.
 */
package com.sydaren.mobile.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyHandler implements InvocationHandler {
    public final Lazy2 onError;
    public final Map methodMap;
    public final Class proxyInterface;
    public final List interceptors;
    public final Lazy2 onInvoke;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The argument order puts onInvoke before onError, which differs from the order the fields
        // are declared in.
        return ProxyDispatch.invoke(this.proxyInterface, this.methodMap, this.onInvoke, this.onError, this.interceptors, proxy, method, args);
    }

    public ProxyHandler(Class proxyInterface, Map methodMap, Lazy2 onInvoke, Lazy2 onError, List interceptors) {
        this.proxyInterface = proxyInterface;
        this.methodMap = methodMap;
        this.onInvoke = onInvoke;
        this.onError = onError;
        this.interceptors = interceptors;
    }
}
