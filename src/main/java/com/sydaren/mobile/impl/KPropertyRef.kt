/*
 * Describes a property by its getter and its const and lateinit flags; each getter points back to
 * its property.
 */
package com.sydaren.mobile.impl

interface KPropertyRef<V> : PropertyLike<V> {
    val getter: PropertyGetterDescriptor<V>

    val isConst: Boolean

    val isLateinit: Boolean;

    interface PropertyOwner<V> {

        val property: KPropertyRef<*>
    }

    interface PropertyGetterDescriptor<V> : PropertyOwner<V>, GetterLike<V>
    class PropertyFlags
}
