/*
 * Runtime-retained, memberless annotation that is itself marked with MetaMarker.
 */
package com.sydaren.mobile.impl

@MetaMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ElementMarker
