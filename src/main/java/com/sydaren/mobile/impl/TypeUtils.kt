/*
 * Captures the projected type arguments of a type. Each non-invariant argument is replaced by a
 * CapturedType. A substitutor built from the captured list then rewrites the parameters' upper
 * bounds, and these become the captured types' supertypes. substituteType rebuilds the type with
 * the captured arguments and keeps its attributes, constructor and nullability. Both return null
 * when there is nothing to capture.
 */
package com.sydaren.mobile.impl

public object TypeUtils {
    @JvmStatic
    public fun computeArguments(setOf: TypeBase, that: Algorithm): List<TypeProjection>? {
        // A mismatch between argument and parameter counts yields null instead of capturing a
        // malformed type.
        if (setOf.argumentList().size != setOf.typeConstructor().parameters.size) {
            return null;
        }
        val args = setOf.argumentList();
        if (args.isEmpty()) {
            return null;
        }

        // Capturing is only needed once a non-invariant argument is present
        for (projection in args) {
            if (projection.projectionKind() == VarianceKind.INVARIANT) {
                continue;
            }
            // The loop body returns on the first non-invariant argument, so it runs at most once.
            // If every argument is invariant, the loop ends and null is returned.
            val parameters = setOf.typeConstructor().parameters;
            val pairs = CollectionUtils2.zip(args, parameters);
            val capturedArgs = ArrayList<TypeProjection>(CollectionUtils2.sizeOrDefault(pairs, 10));
            for (pair in pairs) {
                var argument = pair.first() as TypeProjection;
                val parameter = pair.second() as TypeParameterDescriptor;
                if (argument.projectionKind() != VarianceKind.INVARIANT) {
                    // Only a non-star in-projection supplies a lower type; e.g. Foo<in A> gives
                    // the captured type A as its lower type, while out and star projections give
                    // none.
                    val lowerType: TypeBase? = if (!argument.isStarProjection() && argument.projectionKind() == VarianceKind.IN_VARIANCE) argument.type.unwrapType() else null;
                    argument = TypeProjections.asProjection(CapturedType(that, lowerType, argument, parameter));
                }
                capturedArgs.add(argument);
            }
            // The substitutor maps every parameter to its captured argument, so bounds that
            // mention other parameters are rewritten to those captured counterparts.
            val substitutor = SubstitutionFactory.Companion.create(setOf.typeConstructor(), capturedArgs).buildSubstitutor();
            val size = args.size;
            // Supertypes are set only after all arguments are captured, because a bound may refer
            // to any captured argument.
            for (i in 0 until size) {
                val original = args.get(i);
                val captured = capturedArgs.get(i);
                if (original.projectionKind() != VarianceKind.INVARIANT) {
                    val upperBounds = (setOf.typeConstructor().parameters.get(i) as TypeParameterDescriptor).upperBounds;
                    val approximatedUpperBounds = ArrayList<TypeBase>();
                    for (bound in upperBounds) {
                        approximatedUpperBounds.add(TypeNormalizer.Companion.DEFAULT.normalize(substitutor.substitute(bound, VarianceKind.INVARIANT).unwrapType()));
                    }
                    // For an out-projection the projected type is added as an extra upper bound
                    // beside the parameter's declared bounds.
                    if (!original.isStarProjection() && original.projectionKind() == VarianceKind.OUT_VARIANCE) {
                        approximatedUpperBounds.add(TypeNormalizer.Companion.DEFAULT.normalize(original.type.unwrapType()));
                    }
                    // The cast holds because the first pass wrapped every non-invariant position
                    // in a CapturedType.
                    val type = captured.type;
                    (type as CapturedType).typeConstructor().initSupertypes(approximatedUpperBounds);
                }
            }
            return capturedArgs;
        }
        return null;
    }

    @JvmStatic
    public fun substituteType(type: PlainType, status: Algorithm): PlainType? {
        val args = TypeUtils.computeArguments(type, status);
        return if (args != null) TypeUtils.buildType(type, args) else null;
    }

    @JvmStatic
    public fun buildType(type: TypeBase, args: List<TypeProjection>): PlainType {
        return TypeFactory.simpleType(type.typeAttributes(), type.typeConstructor(), args, type.isNullable());
    }
}
