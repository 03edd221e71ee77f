/*
 * Experimental marker kept in compiled classes but hidden from runtime reflection.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.BINARY)
@Experimental
annotation class ProtectedApi
