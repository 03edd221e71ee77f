/*
 * Annotation marker for classes, documented and kept in binary output.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ComponentMarker
