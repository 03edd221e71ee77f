/*
 * Runtime-retained, memberless annotation that is itself marked with MetaTag.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.RUNTIME)
@MetaTag
annotation class StabilityMarker2
