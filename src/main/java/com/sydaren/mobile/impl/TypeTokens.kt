/*
 * Holds shared reflection type constants: Kotlin types for Any, Any?, Cloneable and Serializable,
 * a TypeDescriptor for Unit, and the Java void type.
 */
package com.sydaren.mobile.impl

import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.typeOf

object TypeTokens {
    val objectType = typeOf<Any>()

    val nullableObjectType = typeOf<Any?>()

    val cloneableType = typeOf<Cloneable>()

    val serializableType = typeOf<Serializable>()

    val unitType = TypeDescriptor(
        Unit::class,
        ListFactory.emptyList(),
        false,
        ListFactory.emptyList(),
        null,
        false,
        false,
        false,
        null,
        UnitTypeProvider,
    )

    @JvmStatic
    fun voidType(): Type = Void.TYPE

    /**
     * Only delegates to voidType, so both return Void.TYPE, the class object for primitive void.
     */
    @JvmStatic
    fun voidTypeOf(): Type = voidType()
}
