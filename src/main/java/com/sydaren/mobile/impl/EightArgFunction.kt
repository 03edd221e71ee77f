/*
 * Declares an eight-parameter invoke and extends ul7 with the same result type R.
 */
package com.sydaren.mobile.impl

abstract interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : ul7<R> {

    fun invoke( param1: P1,  param2: P2,  param3: P3,  param4: P4,  param5: P5,  param6: P6,  param7: P7,  param8: P8): R


}
