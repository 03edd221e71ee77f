package com.sydaren.mobile.impl

/** Marker annotation for functions, kept in the class files. */
@MarkerAnnotation
@MetaAnnotation
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodAnnotation2
