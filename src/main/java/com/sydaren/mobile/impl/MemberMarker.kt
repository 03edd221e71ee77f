/*
 * Annotation for functions, fields and constructors, kept at runtime for reflection.
 */
package com.sydaren.mobile.impl

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
@CompileTime
annotation class MemberMarker
