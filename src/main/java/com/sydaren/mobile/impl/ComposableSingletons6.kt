/*
 * Holds one shared composable lambda that draws a Material 3 Snackbar for whatever SnackbarData it
 * gets.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object ComposableSingletonsSnackbar {
  val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
    Snackbar(snackbarData)
  }
}
