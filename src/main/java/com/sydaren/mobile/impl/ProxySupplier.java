/*
 * Holds a ProxyHolder and calls ProxyHolder.createProxy with it each time invoke runs, so no proxy
 * is made until invoke is called.
 */
package com.sydaren.mobile.impl;

class ProxySupplier implements NullaryFunction {
	public final ProxyHolder delegate;

	public ProxySupplier(ProxyHolder delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object invoke() {
		return ProxyHolder.createProxy(delegate);
	}
}
