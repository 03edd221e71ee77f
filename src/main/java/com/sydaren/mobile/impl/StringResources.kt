/*
 * Composable helpers that look up string resources through the Resources in
 * LocalResources.current. One overload reads the plain string, and the other passes format
 * arguments to getString.
 */
@file:JvmName("StringResources")

package com.sydaren.mobile.impl

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalResources

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    return LocalResources.current.getString(id)
}

@Composable
@ReadOnlyComposable
fun stringResource(id: Int, vararg formatArgs: Any?): String {
    return LocalResources.current.getString(id, *formatArgs)
}
