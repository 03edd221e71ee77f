/*
 * Holds two composable lambdas, and both emit nothing when invoked.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

object CommonComposables {

    val composableLambda1: @Composable () -> Unit = {
    }

    val composableLambda2: @Composable () -> Unit = {
    }

}
