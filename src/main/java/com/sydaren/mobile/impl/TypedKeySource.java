/*
 * An empty generic interface whose type parameter must extend Component.
 */
package com.sydaren.mobile.impl;

public interface TypedKeySource<C extends Component> {
}
