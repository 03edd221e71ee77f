/*
 * Replaces captured and intersection-style types with plain approximations, either for an origin's
 * SimpleType or for both bounds of a DelegatingType2. transform unwraps the credential,
 * approximates it, and reattaches the origin with transform applied recursively to it.
 * approximateCapturedType handles one SimpleType by its constructor kind. A captured constructor
 * caches its IntersectionTypeConstructor on first use and reuses it afterward.
 */
package com.sydaren.mobile.impl

abstract class CapturedTypeApproximator : TypeTransformer() {
    override fun transform(credential: Credential): TypeBase {
        // Only OriginType credentials are accepted; anything else throws IllegalArgumentException.
        require(credential is OriginType) { dch.aa.b(16406) }

        val type = credential.type()

        val approximated: TypeBase = when (type) {
            is SimpleType -> approximateCapturedType(type)
            is DelegatingType2 -> {
                val firstApproximation = approximateCapturedType(type.firstBound)
                val secondApproximation = approximateCapturedType(type.secondBound)

                // Identity checks keep the original type when neither bound changed, so unchanged
                // input returns the same instance.
                if (firstApproximation === type.firstBound && secondApproximation === type.secondBound) {
                    type
                } else {
                    TypeFactory.intersectTypes(firstApproximation, secondApproximation)
                }
            }
        }

        return approximated.withTransformedOrigin(type) { transform(it) }
    }

    fun approximateCapturedType(type: SimpleType): SimpleType {
        val constructor = type.typeConstructor()
        if (constructor is CapturedTypeConstructor) {
            val capturedConstructor = constructor
            val originalProjection: TypeProjection = capturedConstructor.projection()
            // Only an IN-variance projection supplies a lower bound; otherwise lowerType stays
            // null.
            val projection = originalProjection.takeIf { it.projectionKind() == Variance.IN_VARIANCE }
            val projectedType: TypeBase? = projection?.type?.type()
            val lowerType: TypeBase? = projectedType

            // The intersection constructor is built once from the projection and unwrapped
            // supertypes, then reused on later calls, which the non-null assertion below relies
            // on.
            if (capturedConstructor.newConstructor() == null) {
                val newProjection = capturedConstructor.projection()
                val supertypes = capturedConstructor.supertypes

                val unwrappedSupertypes = supertypes.map { it.type() }
                capturedConstructor.setNewConstructor(IntersectionTypeConstructor(newProjection, unwrappedSupertypes))
            }

            val newConstructor = capturedConstructor.newConstructor()!!
            return CapturedType(Algorithm.FOR_SUBTYPING, newConstructor, lowerType, type.attributes(), type.isMarkedNullable())
        }

        // Supertypes take on the type's nullability before being intersected, while the resulting
        // simple type is built non-nullable.
        if (constructor is SupertypesHolder) {
            val nullableSupertypes = constructor.supertypes.map {
                it.makeNullableIf(type.isMarkedNullable())
            }

            val intersectionType = IntersectionType(nullableSupertypes)
            return TypeFactory.simpleType(type.attributes(), intersectionType, emptyList(), false, type.memberScope())
        }

        // Nullable intersections get every supertype made definitely not-null; with no supertypes
        // the flag stays false and the original constructor is reused.
        if (constructor is IntersectionType && type.isMarkedNullable()) {
            val intersectionType2 = constructor

            var containsInTypeProjections = false

            val supertypes = intersectionType2.supertypes.map { supertype ->
                containsInTypeProjections = true

                supertype.toDefinitelyNotNull()
            }

            val originalTypeProjection = if (containsInTypeProjections) {
                IntersectionType(supertypes).withAlternative(intersectionType2.originalSupertype()?.toDefinitelyNotNull())
            } else {
                null
            }

            return (originalTypeProjection ?: intersectionType2).createType()
        }

        return type
    }

    object Default : CapturedTypeApproximator()
}
