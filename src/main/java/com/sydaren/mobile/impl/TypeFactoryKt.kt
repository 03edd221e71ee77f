/*
 * Builds reflected types from a classifier and its type arguments. createType takes the descriptor
 * of a class or type-parameter classifier and checks the argument count against the constructor's
 * parameters. It then calls buildTypeProjections, which turns each argument into a projection and
 * wraps them with empty attributes.
 */
package com.sydaren.mobile.impl

fun Classifier.createType(arguments: List<TypeArgument>, nullable: Boolean): ReflectedType {
    val info = when (this) {
        is ClassClassifier -> descriptor
        is TypeParameterClassifier -> descriptor
        else -> throw ReflectionFailure("${dch.aa.b(28229)}$this${dch.aa.b(28230)}${javaClass})")
    }
    TypeArgumentChecks.checkCount(info.typeConstructor.parameters.size, arguments.size)
    val typeConstructor = info.typeConstructor
    return ReflectedType(buildTypeProjections(typeConstructor, arguments, nullable))
}

fun buildTypeProjections(
    typeConstructor: TypeTemplate,
    arguments: List<TypeArgument>,
    nullable: Boolean,
): ConcreteType {
    val parameters = typeConstructor.parameters
    val attributes = TypeAttributeSet.empty
    // Arguments are matched to parameters by position. For example, a first argument with null
    // variance becomes a star projection of parameters[0], and a second argument with OUT variance
    // and a type becomes an OUT_VARIANCE projection of that type.
    val projections = arguments.mapIndexed { index, argument ->
        val type = (argument.type as ReflectedType?)?.type
        when (argument.variance) {
            // A missing variance stands for a star projection of the matching parameter
            null -> StarArgumentProjection(parameters[index])
            // Every variance other than a star needs a type, and the !! throws
            // NullPointerException when the argument carries none.
            ArgumentVariance.INVARIANT -> VarianceProjection(ProjectionVariance.INVARIANT, type!!)
            ArgumentVariance.IN -> VarianceProjection(ProjectionVariance.IN_VARIANCE, type!!)
            ArgumentVariance.OUT -> VarianceProjection(ProjectionVariance.OUT_VARIANCE, type!!)
        }
    }
    return ConcreteTypes.create(attributes, typeConstructor, projections, nullable)
}
