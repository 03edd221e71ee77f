/*
 * Wraps an Int in an inline value class whose private constructor limits instances to the three
 * companion constants, and toString appends the raw Int.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.JvmInline

@JvmInline
value class Alignment private constructor(internal val value: Int) {
    override fun toString(): String = StringTable.StringDecoder.decode(7184) + value + ")"

    companion object Default {
        val Top = Alignment(5)
        val Center = Alignment(4)
        val Bottom = Alignment(0)
    }
}
