/*
 * A marker annotation that is stored in class files but cannot be seen by reflection at runtime.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class ExperimentalFlowApi
