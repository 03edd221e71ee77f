/*
 * Maps type parameters to type projections by position, using two parallel arrays, and resolves a
 * lookup key to the projection at its parameter's index.
 */
package com.sydaren.mobile.impl

class TypeSubstitution(
    val parameters: Array<TypeParameter>,
    val arguments: Array<TypeProjection>,
    private val nullable: Boolean = false,
) : TypeSubstitutionBase() {

    constructor(
        parameters: List<TypeParameter>,
        arguments: List<TypeProjection>,
    ) : this(
        parameters.toTypedArray(),
        arguments.toTypedArray(),
    )

    /**
     * Emptiness depends only on arguments, whatever parameters holds.
     */
    override fun isEmpty(): Boolean {
        return arguments.isEmpty()
    }

    override fun isNullable(): Boolean {
        return nullable
    }

    override fun get(key: Element2): TypeProjection? {
        // Keys whose classifier is not a type parameter have no substitution and yield null.
        val parameter = key.typeConstructor().classifier() as? TypeParameter ?: return null
        val index = parameter.index
        // A matching index is not enough: the parameter stored there must have the same identity
        // key, so a parameter from another declaration at the same index is not substituted.
        // arguments is read at that same index, so it needs at least as many entries as
        // parameters.
        if (index < parameters.size && parameters[index].identityKey() == parameter.identityKey()) {
            return arguments[index]
        }
        return null
    }
}
