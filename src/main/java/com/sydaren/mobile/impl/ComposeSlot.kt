/*
 * Holds mutable enabled and colors values that Slot passes to ButtonComponents.Item along with
 * DpUtils.standard().
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class ComposeSlot {
  var enabled: Boolean = false
  var colors: SliderColors? = null

  @Composable
  fun ItemRowScope.Slot() {
    ButtonComponents.Item(this, DpUtils.standard(), enabled = enabled, colors = colors)
  }
}
