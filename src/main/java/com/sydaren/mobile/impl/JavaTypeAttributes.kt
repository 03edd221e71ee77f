/*
 * Java-specific type attributes that add flexibility, raw and annotation-parameter flags to the
 * shared usage, visited type parameters and default type. Every with-method returns a modified
 * copy and leaves the receiver unchanged.
 */
package com.sydaren.mobile.impl

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameter>? = null,
    override val defaultType: ResolvedType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    fun withFlexibility(flexibility: Flexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    fun withIsRaw(isRaw: Boolean): JavaTypeAttributes {
        return copy(isRaw = isRaw)
    }

    fun withDefaultType(defaultType: ResolvedType?): JavaTypeAttributes {
        return copy(defaultType = defaultType)
    }

    override fun withTypeParameter(typeParameter: TypeParameter): JavaTypeAttributes {
        // With no visited set yet, the set starts as a singleton; otherwise the parameter is added
        // to the existing set through TypeSetUtils.
        val newVisitedTypeParameters = visitedTypeParameters?.let {
            TypeSetUtils.add(
                it, typeParameter
            )
        } ?: TypeSetUtils.singleton(typeParameter)
        return copy(visitedTypeParameters = newVisitedTypeParameters)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) {
            return false
        }

        // Visited type parameters are left out, so attributes that differ only in what has been
        // visited count as equal.
        return (defaultType == other.defaultType && howThisTypeIsUsed == other.howThisTypeIsUsed && flexibility == other.flexibility && isRaw == other.isRaw && isForAnnotationParameter == other.isForAnnotationParameter)
    }

    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        // Each step works out to 32 times the previous result plus the next field's hash; with a
        // null default type the start is 0, so after this line result is just the usage hash.
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + (if (isRaw) 1 else 0)
        result += 31 * result + (if (isForAnnotationParameter) 1 else 0)
        return result
    }
}
