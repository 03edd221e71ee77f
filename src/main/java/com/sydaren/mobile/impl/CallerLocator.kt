/*
 * Each method gives u84.a a new Exception and one class's simple name, and returns the
 * StackTraceElement it picks.
 */
package com.sydaren.mobile.impl

class CallerLocator {
    fun getCallerFrame(): StackTraceElement = u84.a(
        Exception(),
        qdl::class.java.simpleName,
    )

    fun getSecondaryCallerFrame(): StackTraceElement = u84.a(
        Exception(),
        rdl::class.java.simpleName,
    )
}
