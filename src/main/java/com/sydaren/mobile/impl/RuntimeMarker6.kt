/*
 * Internal annotation kept at runtime, declaring no parameters.
 */
package com.sydaren.mobile.impl

@Internal
@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeMarker6
