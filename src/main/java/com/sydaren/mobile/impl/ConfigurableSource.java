/*
 * Interface that adds no methods to BaseSource and exists only as a distinct subtype.
 */
package com.sydaren.mobile.impl;

public interface ConfigurableSource extends BaseSource {
}
