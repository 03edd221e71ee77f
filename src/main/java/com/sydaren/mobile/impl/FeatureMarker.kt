/*
 * Declares an opt-in marker: using anything it marks without opting in fails compilation.
 */
package com.sydaren.mobile.impl

@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalApi
