/*
 * Both overrides resolve the anchor through lu7.a and writer.C, then query writer.
 */
package com.sydaren.mobile.impl

@ith
class AnchorWriterAdapter(val writer: whh) : zo3() {
    override fun d(anchor: kp): Int {
        return writer.j0(writer.C(lu7.a(anchor)))
    }

    override fun g(anchor: kp): v28 {
        return writer.k1(writer.C(lu7.a(anchor)))
    }
}
