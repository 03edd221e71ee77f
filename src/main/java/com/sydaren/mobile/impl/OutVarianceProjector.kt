/*
 * Builds an out-variance projection of a type parameter's erased upper bound. Callers can pass
 * erasedUpperBound to skip the eraser call.
 */
package com.sydaren.mobile.impl

open class OutVarianceProjector {
    open fun createOutProjection(
        parameter: TypeParameterInfo,
        typeAttr: TypeAttributes,
        typeParameterUpperBoundEraser: UpperBoundEraser,
        erasedUpperBound: TypeRef = typeParameterUpperBoundEraser.eraseUpperBound(parameter, typeAttr)
    ): Projection = SimpleProjection(ProjectionVariance.OUT_VARIANCE, erasedUpperBound)
}
