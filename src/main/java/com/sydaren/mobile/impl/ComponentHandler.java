/*
 * Combines TypedKeySource and ModelBinding for one Component type into one interface.
 */
package com.sydaren.mobile.impl;

public interface ComponentHandler<C extends Component> extends TypedKeySource<C>, ModelBinding<C> { }
