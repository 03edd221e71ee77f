/*
 * Composes two type substitutions: top-level types and annotations pass through the first and then
 * the second, and projection lookup takes the first's answer, falling back to the second's. Only
 * create builds instances, and it returns the other substitution itself when either one is empty,
 * so a combined instance is never empty.
 */
package com.sydaren.mobile.impl

class CombinedTypeContext private constructor(
    private val first: TypeSubstitution,
    private val second: TypeSubstitution
) : TypeSubstitution() {

    override val isEmpty: Boolean
        get() = false

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Position): KotlinType {
        return second.prepareTopLevelType(first.prepareTopLevelType(topLevelType, position), position)
    }

    override fun getProjection(key: KotlinType): TypeProjection? {
        return first.getProjection(key) ?: second.getProjection(key)
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return second.filterAnnotations(first.filterAnnotations(annotations))
    }

    /**
     * Each of these flags is true if either part reports it.
     */
    override fun hasInvariantProjection(): Boolean =
        first.hasInvariantProjection() || second.hasInvariantProjection()

    override fun hasContravariantProjection(): Boolean =
        first.hasContravariantProjection() || second.hasContravariantProjection()

    companion object {
        @JvmStatic
        fun create(first: TypeSubstitution, second: TypeSubstitution): TypeSubstitution {
            if (first.isEmpty) return second
            if (second.isEmpty) return first
            return CombinedTypeContext(first, second)
        }
    }
}
