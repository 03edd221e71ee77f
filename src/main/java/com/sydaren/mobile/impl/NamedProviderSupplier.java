/*
 * Stores a name and calls EventConverter.convert with it each time invoke runs, so the conversion
 * happens only when a value is asked for.
 */
package com.sydaren.mobile.impl;

class NamedProviderSupplier implements NullaryFunction {
	public final String name;

	public NamedProviderSupplier(String name) {
		this.name = name;
	}

	@Override
	public Object invoke() {
		return EventConverter.convert(name);
	}
}
