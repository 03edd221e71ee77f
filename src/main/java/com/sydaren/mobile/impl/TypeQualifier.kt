/*
 * Declares a parameterless annotation, kept at runtime, for classes and type uses.
 */
package com.sydaren.mobile.impl

@qji
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TypeQualifier
