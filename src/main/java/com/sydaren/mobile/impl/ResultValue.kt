/*
 * Wraps a single Int, with shared instances for zero and one.
 */
package com.sydaren.mobile.impl

@Keep2
class ResultValue(value: Int) {
    val value = value

    companion object {
        val Zero = ResultValue( 0)
        val One = ResultValue( 1)
    }
}
