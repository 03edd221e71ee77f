/*
 * Builds JavaTypeAttributes for a type usage, forwarding both flags by name; an optional expanded
 * type parameter becomes a one-element visited set, or null when absent.
 */
package com.sydaren.mobile.impl

public object ValueFactory {
    public fun create(
        usage: TypeUsage,
        isForAnnotationParameter: Boolean = false,
        defaultUsedInSupertypeWhenInflexible: Boolean = false,
        expandedType: TypeParameter? = null,
    ): JavaTypeAttributes =
        JavaTypeAttributes(
            usage,
            defaultUsedInSupertypeWhenInflexible = defaultUsedInSupertypeWhenInflexible,
            isForAnnotationParameter = isForAnnotationParameter,
            visitedTypeParameters = if (expandedType == null) null else setOf(expandedType)
        )
}
