/*
 * Gets layoutId from h() only when it is an sda, otherwise null; sets it by wrapping in pda.
 */
package com.sydaren.mobile.impl

val uwb.layoutId: Any?
    get() = (h() as? sda)?.G1()

fun t7c.applyLayoutId(layoutId: Any?): t7c = this.K2(pda(layoutId))
