/*
 * Wraps a simple type together with an enhancement type, keeping both in step as the type is
 * transformed. Nullability, attribute and refinement changes go through the SimpleType-returning
 * variants so the result stays a simple type.
 */
package com.sydaren.mobile.impl

class WarningEnhancedSimpleType(
    override val delegate: SimpleType,
    override val enhancement: OriginType,
) : ForwardingType(), DelegatingType {

    override val delegatedType: SimpleType
        get() = delegate

    override fun makeNullable(nullable: Boolean): TypeBase =
        makeNullableSimple(nullable)

    override fun refineType(kotlinTypeRefiner: KotlinTypeRefiner): TypeBase =
        refineTypes(kotlinTypeRefiner)

    override fun withAttributes(newAttributes: TypeAttributes): TypeBase =
        withAttributesSimple(newAttributes)

    /**
     * Nullability is applied to both the delegate and the enhancement's lower bound before
     * replaceOrigin recombines them.
     */
    override fun makeNullableSimple(nullable: Boolean): SimpleType =
        replaceOrigin(
            delegatedType.makeNullableSimple(nullable),
            enhancement.lowerBound.makeNullable(nullable)
        ) as SimpleType

    /**
     * Only the delegate gets new attributes; the enhancement is kept as is.
     */
    override fun withAttributesSimple(newAttributes: TypeAttributes): SimpleType =
        replaceOrigin(delegatedType.withAttributesSimple(newAttributes), enhancement) as SimpleType

    override fun refineTypes(kotlinTypeRefiner: KotlinTypeRefiner) = WarningEnhancedSimpleType(
        delegate = kotlinTypeRefiner.refine(delegate) as SimpleType,
        enhancement = kotlinTypeRefiner.refine(enhancement),
    )

    override fun wrap(delegate: SimpleType) =
        WarningEnhancedSimpleType(
            delegate = delegate,
            enhancement = enhancement,
        )

    /**
     * Marks the enhancement in brackets before the delegate.
     */
    override fun toString(): String =
        "[@EnhancedForWarnings($enhancement)] $delegatedType"
}
