/*
 * Function annotation kept at runtime, so reflection can read it, and included in generated docs.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RetainedMethodMarker
