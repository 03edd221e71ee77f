/*
 * Abstract type that holds two SimpleType bounds and forwards its constructor, arguments, member
 * scope, annotations and nullability to the SimpleType that getDelegate returns. Subclasses choose
 * the delegate and their own rendering, and toString uses the default TypeRenderer.
 */
package com.sydaren.mobile.impl

abstract class DelegatingType2(
    val firstBound: SimpleType,
    val secondBound: SimpleType,
) : TypeBase(), SecretKey2 {

    abstract fun renderType(renderer: TypeRenderer, options: RenderOptions): String?

    abstract fun getDelegate(): SimpleType

    override fun getTypeConstructor(): TypeConstructorData? {
        return getDelegate().getTypeConstructor()
    }

    override fun getArguments(): MutableList<*>? {
        return getDelegate().getArguments()
    }

    override fun getMemberScope(): TypeAttributes? {
        return getDelegate().getMemberScope()
    }

    override fun getAnnotationsOf(): TypeConstructor? {
        return getDelegate().getAnnotationsOf()
    }

    override fun isNullableType(): Boolean {
        return getDelegate().isNullableType()
    }

    override fun toString(): String {
        return TypeRenderer.DEFAULT.render(this)
    }
}
