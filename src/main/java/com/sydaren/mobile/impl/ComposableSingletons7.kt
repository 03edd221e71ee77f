/*
 * Keeps four empty composable lambdas as shared objects, so callers reuse instances instead of
 * allocating new ones.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

// Shared empty composable lambdas
internal object ComposableSingletons7 {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
}
