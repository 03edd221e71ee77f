package com.sydaren.mobile.impl

/**
 * Marker annotation.
 *
 * It can be used on different programming elements. This is the purpose of the targeting.
 *
 * <ul>
 * <li> CLASS for Class / Interface / Object / enum</li>
 * <li> FUNCTION for function</li>
 * </ul>
 */
@OptInRequirement
@MarkerAnnotation2
@MarkerAnnotation6
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
public annotation class MarkerAnnotation5
