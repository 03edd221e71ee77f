package com.sydaren.mobile.impl

/**
 * Simple wrapper class for using a [ClassRef] as a key.
 */
public class KClassKey(public val kClass: ClassRef<*>) {
    /**
     * Equality and hash both delegate to the wrapped ClassRef, so equal refs give equal keys.
     */
    override fun equals(other: Any?): Boolean {
        return other is KClassKey && this.kClass == other.kClass
    }

    override fun hashCode(): Int {
        return kClass.hashCode()
    }

    override fun toString(): String {
        return ClassRefs.toJavaClass(kClass).getName()
    }
}
