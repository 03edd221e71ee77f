/*
 * Marks internal functions; stored in compiled output but invisible to reflection.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
@AnnotationMarker
internal annotation class MethodRuntimeMarker
