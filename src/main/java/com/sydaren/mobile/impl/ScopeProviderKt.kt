/*
 * Keeps one file-level scope value built by createDispatcher, which returns DefaultAppDispatcher.
 */
package com.sydaren.mobile.impl

private val scope: LazyState<AppDispatcher> = lazyStateOf { createDispatcher() }

fun getScope() = scope

fun createDispatcher(): AppDispatcher = DefaultAppDispatcher
