/*
 * Declares an empty generic marker interface whose type parameter must extend Component.
 */
package com.sydaren.mobile.impl;

public interface ComponentHolder2<C extends Component> {
}
