/*
 * Decorates another SimpleType by forwarding its constructor, arguments, nullability, member scope
 * and attributes to it, and refines by refining the delegate, then rewrapping it.
 */
package com.sydaren.mobile.impl

internal abstract class ForwardingType : SimpleType() {
    abstract val delegate: SimpleType

    override fun typeConstructor(): TypeConstructor = delegate.typeConstructor()

    override fun arguments(): List<TypeProjection> = delegate.arguments()

    override fun isNullable(): Boolean = delegate.isNullable()

    override fun refine(refiner: KotlinTypeRefiner): SimpleType {
        val refinedDelegate =
            refiner.refineType(delegate) as SimpleType
        return wrap(refinedDelegate)
    }

    override fun refineBase(refiner: KotlinTypeRefiner): TypeBase = refine(refiner)

    /**
     * Subclasses build their own wrapper around myType, so refine and refineBase return a wrapper
     * rather than the bare type.
     */
    abstract fun wrap(myType: SimpleType): ForwardingType

    override fun memberScope(): MemberScope = delegate.memberScope()

    override fun attributes(): TypeAttributes = delegate.attributes()
}
