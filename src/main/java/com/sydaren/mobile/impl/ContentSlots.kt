/*
 * Holds a header and a body composable and draws both by passing them to
 * TabDefaults.renderTabContent.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class ContentSlots(
    private val header: @Composable () -> Unit,
    private val body: @Composable () -> Unit,
) {
    @Composable
    fun renderContent(scope: FlexScope) {
        TabDefaults.renderTabContent(header, body)
    }
}
