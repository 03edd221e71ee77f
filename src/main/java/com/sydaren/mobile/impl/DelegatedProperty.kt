package com.sydaren.mobile.impl

/**
 * Both the property and its getter can be invoked to read V.
 */
public interface DelegatedProperty<out V> : KPropertyRef<V>, () -> V {
    /**
     * Getter of this property.
     */
    public val getter: Getter<V>

    public interface Getter<out V> : KPropertyRef.PropertyGetterDescriptor<V>, () -> V

    /**
     * Object this property delegates to.
     */
    public val delegate: Any?
}
