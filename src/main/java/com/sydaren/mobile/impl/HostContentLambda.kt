/*
 * Holds a snapshot of the host screen's settings, so the outer renderer's content slot can draw
 * the inner frame from a single object.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class HostContentLambda(private val viewModel: StateFlowViewConfig, private val isLoading: Boolean, private val expanded: Boolean, private val uiState: ImageSource, private val callbacks: EntryLoadResult2, private val enabled: Boolean, private val topBarContent: (@Composable () -> Unit)?, private val bottomBarContent: (@Composable () -> Unit)?, private val fabContent: (@Composable () -> Unit)?, private val snackbarContent: (@Composable () -> Unit)?, private val drawerContent: (@Composable () -> Unit)?, private val contentBody: (@Composable () -> Unit)?, private val overlayContent: (@Composable () -> Unit)?, private val dialogState: ErrorState, private val stateHolder: ColorSet ) {

    @Composable
    public fun renderContent(hostTab: @Composable () -> Unit) {
        // The view model's current value is read on each composition. It is forwarded with the
        // hosted tab and every stored setting to ThemeTokens.DecorationFrame.
        ThemeTokens.DecorationFrame(viewModel.currentValue(), hostTab, isLoading, expanded, uiState, callbacks, enabled, topBarContent, bottomBarContent, fabContent, snackbarContent, drawerContent, contentBody, overlayContent, dialogState, stateHolder )
    }

}
