/*
 * Internal annotation kept in compiled classes but invisible to reflection.
 */
package com.sydaren.mobile.impl

@ExperimentalApi
@Retention(AnnotationRetention.BINARY)
@Internal
internal annotation class ClassMarker3
