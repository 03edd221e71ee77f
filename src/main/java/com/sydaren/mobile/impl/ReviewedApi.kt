/*
 * Experimental, internal marker stored in class files yet invisible to reflection.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.BINARY)
@Experimental
@Internal
annotation class ReviewedApi
