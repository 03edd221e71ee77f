/*
 * Draws content through vn4.g with the colors' e() value, or calls wp.N() instead.
 */
package com.sydaren.mobile.impl

private class ButtonContent(
    private val colors: bq4,
    private val content: rn4,
) : (wp3, Int) -> Unit {
    override fun invoke(
        wp: wp3,
        i: Int,
    ) {
        // The first argument is whether i's low two bits differ from 2, and the second is i's
        // lowest bit.
        if (wp.u(i and 3 != 2, i and 1)) {
            vn4.g(
                colors.e(),
                aod.l(t7c.f0, lp4.B0()),
                content.j(),
                wp,
                3120,
                0,
            )
        } else {
            wp.N()
        }
    }
}
