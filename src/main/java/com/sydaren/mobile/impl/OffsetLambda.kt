package com.sydaren.mobile.impl

private class OffsetLambda(
    private val block: (Int) -> Int,
    private val scope: x50,
) : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // Upper 32 bits of the packed value
        val upper = (x50.f(scope) shr 32).toInt()
        val packed = value.toLong()
        // The value is packed into both halves of the argument
        val offset = x50.e(scope, x09.c((packed and 0xffffffffL) or (packed shl 32)), x50.f(scope))
        return block(upper - h09.i(offset))
    }
}
