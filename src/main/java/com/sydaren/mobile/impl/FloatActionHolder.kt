package com.sydaren.mobile.impl

/** Lambda that ignores its argument. */
private val NO_OP_LAMBDA: (Float) -> Unit = { }

/**
 * Every call returns the same shared instance, so results compare equal by reference.
 */
internal fun noOpLambda(): (Float) -> Unit = NO_OP_LAMBDA
