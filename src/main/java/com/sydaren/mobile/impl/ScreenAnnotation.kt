/*
 * A marker annotation for classes that is kept only in source and dropped at compile time.
 */
package com.sydaren.mobile.impl

@ExperimentalApi
@qji
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@TargetMarker
@MetaMarker
annotation class ScreenAnnotation
