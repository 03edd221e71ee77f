/*
 * Passes request.g() and request.e() to sink only when flag.a() is true, then always calls
 * flag.b(true).
 */
package com.sydaren.mobile.impl

private fun resetFlag(
    flag: y7f,
    sink: ep,
    request: kaj
) {
    if (flag.a() == true) {
        sink.c(request.g())
        sink.d(request.e())
    }
    flag.b(true)
}
