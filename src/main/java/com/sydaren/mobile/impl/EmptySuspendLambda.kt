package com.sydaren.mobile.impl

/**
 * Suspend block that does nothing.
 */
internal val EmptySuspendLambda: suspend ScaleAnimationScope.() -> Unit = {}
