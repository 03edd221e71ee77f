/*
 * Single-method functional interface turning a Measured value into an Int; lambdas convert to it.
 */
package com.sydaren.mobile.impl

fun interface Measurer {

    fun measure(measured: Measured): Int
}
