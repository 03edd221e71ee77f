/*
 * Hosts Compose content inside an Android view by invoking the lambda held in a lateinit state
 * holder.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

private class ComposeContentView protected constructor(context: android.content.Context) : androidx.compose.ui.platform.AbstractComposeView(context, null, 0), EmptyMarkerInterface {

  override val shouldCreateCompositionOnAttachedToWindow: Boolean
    get() = shouldCreateComposition

  private var shouldCreateComposition: Boolean = false
  private lateinit var contentState: MutableValueHolder<@Composable () -> Unit>

  @Composable
  override fun Content() {
    // Throws if contentState was never assigned, since it is lateinit.
    contentState.value()
  }
}
