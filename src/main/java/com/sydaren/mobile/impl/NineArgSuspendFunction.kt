package com.sydaren.mobile.impl

/**
 * Declares only type parameters and adds no members to Function.
 */
internal interface NineArgSuspendFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : Function<R>
