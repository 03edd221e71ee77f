/*
 * Wraps an AppError receiver by passing it to WrappedContent's constructor.
 */
package com.sydaren.mobile.impl

fun AppError.wrap(): WrappedContent = WrappedContent(this)
