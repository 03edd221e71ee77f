/*
 * Holds one shared composable lambda that renders a ContentModel via ContentViews.Content.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

object SampleLambdas {
    val contentSlot: @Composable (ContentModel) -> Unit = {
        ContentViews.Content(it)
    }
}
