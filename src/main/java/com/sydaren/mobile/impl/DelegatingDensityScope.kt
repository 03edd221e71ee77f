/*
 * Exposes a wrapped pdb through the x2e.a scope, forwarding direction, density and other values to
 * it.
 */
package com.sydaren.mobile.impl

internal class DelegatingDensityScope(@JvmField val delegate: pdb) : x2e.a() {

    override fun s(): kda = delegate.layoutDirection

    override fun w(): Int = delegate.M0()

    override val density: Float
        get() = delegate.density

    override fun q2(): Float = delegate.q2()

    override fun L(): ida? {
        // If N1() is true or L() is null, H() is called via P2().g0() and null is returned.
        val coordinates = if (delegate.N1()) null else delegate.L()
        if (coordinates == null) {
            delegate.P2().g0().H()
        }
        return coordinates
    }

    override fun irf.r(
        defaultValue: Float,
    ): Float = b()?.invoke(this@DelegatingDensityScope, defaultValue) ?: delegate.x1(
        this,
        defaultValue,
    )
}
