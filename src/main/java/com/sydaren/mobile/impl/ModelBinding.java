/*
 * Adds no members; it only restricts BindingProvider's type parameter to Component subtypes.
 */
package com.sydaren.mobile.impl;

public interface ModelBinding<C extends Component> extends BindingProvider<C> {
}
