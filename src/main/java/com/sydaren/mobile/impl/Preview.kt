/*
 * Annotation for functions that is kept in compiled output but is not visible through reflection.
 */
package com.sydaren.mobile.impl

@dec
@glf
@qji
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Preview
