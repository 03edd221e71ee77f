package com.sydaren.mobile.impl

/**
 * Only R is passed on to Function; P1 to P10 are unused here.
 */
interface TenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> : Function<R>
