/*
 * Declares a runtime-retained annotation that can be placed only on other annotation classes.
 */
package com.sydaren.mobile.impl

@ScopeMarker
@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MarkerQualifier
