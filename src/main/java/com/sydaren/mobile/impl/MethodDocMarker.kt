/*
 * Marks functions for documentation only; discarded after compilation.
 */
package com.sydaren.mobile.impl

@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class MethodDocMarker
