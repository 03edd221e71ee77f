/*
 * Builds simple types from a type marker, via SimpleTypeCreator in IR mode or a checked
 * SimpleTypeImpl otherwise.
 */
package com.sydaren.mobile.impl

fun KotlinTypeMarker.createSimpleType(
    arguments: List<TypeProjection> = emptyList(),
    nullable: Boolean = false,
    annotations: List<Annotation> = emptyList()
): SimpleKotlinType = createSimpleTypeWithClass(arguments, nullable, annotations)

internal fun checkArgumentCountMatches(parametersSize: Int, argumentsSize: Int) {
    // Fails with IllegalArgumentException when the counts differ, e.g. 2 declared parameters and 1
    // argument.
    require(parametersSize == argumentsSize) {
        dch.aa.b(19217) + parametersSize + dch.aa.b(19218) + argumentsSize + dch.aa.b(19219)
    }
}

internal fun KotlinTypeMarker.createSimpleTypeWithClass(
    arguments: List<TypeProjection> = emptyList(),
    nullable: Boolean = false,
    annotations: List<Annotation> = emptyList(),
    mutableCollectionClass: ReflectClass? = null,
): SimpleKotlinType = if (SystemFlags.isUseIrMode()) {
    // This path drops annotations and mutableCollectionClass.
    SimpleTypeCreator.createSimpleType(this, arguments, nullable)
} else {
    // A marker that is not a ReflectClass counts as having zero parameters, so it accepts only an
    // empty argument list.
    val declaredParamsCount = (this as? ReflectClass)?.declaredParameters?.size ?: 0
    checkArgumentCountMatches(declaredParamsCount, arguments.size)
    SimpleTypeImpl(
        this,
        arguments,
        nullable,
        annotations,
        null,
        false,
        false,
        false,
        mutableCollectionClass,
    )
}
