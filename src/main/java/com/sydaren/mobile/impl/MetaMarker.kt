/*
 * Annotation for other annotation classes only, stored in binaries but not visible to runtime
 * reflection.
 */
package com.sydaren.mobile.impl

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MetaAnnotation
@ApiMarker
annotation class MetaMarker
