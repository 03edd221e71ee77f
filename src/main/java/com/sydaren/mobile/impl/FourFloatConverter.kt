package com.sydaren.mobile.impl

internal object FourFloatConverter : TwoWayConverter<FourFloatValue, FourFloatVector> {
    // The middle pair is packed into one Long: the second value in the high 32 bits, the third in the low 32 bits.
    override val convertToVector: (FourFloatValue) -> FourFloatVector
        get() = { value ->
            FourFloatVector(
                value.first,
                Float.fromBits(value.packed.packedValue.shr(Int.SIZE_BITS).toInt()),
                Float.fromBits(value.packed.packedValue.and(0xFFFFFFFFL).toInt()),
                value.last
            )
        }
    override val convertFromVector: (FourFloatVector) -> FourFloatValue
        get() = { value ->
            FourFloatValue(
                value.v1,
                Offset(value.v2.toRawBits().toLong().shl(Int.SIZE_BITS).or(value.v3.toRawBits().toLong().and(0xFFFFFFFFL))),
                value.v4
            )
        }
}
