/*
 * Holds one host screen's inputs as mutable fields and draws them in render. render decorates the
 * given modifier with the enabled state and a resolved label color, enforces a minimum theme size,
 * and derives content padding from stateHolder. It passes these, plus the view-model, navigator,
 * styling and paging fields, to StoreFileReadException2.Render. That call's content slot builds a
 * HostContentLambda from the same fields for each hostTab.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class HostScreen {

    /**
     * Every lateinit field must be assigned before render is called; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modifier: Modifier
    var enabled: Boolean = false
    lateinit var stateHolder: ColorSet
    lateinit var viewModel: StateFlowViewConfig
    lateinit var navigator: NavigationActions
    var isLoading: Boolean = false
    var showBanner: Boolean = false
    lateinit var colors: ColorPalette
    lateinit var typography: TypographySpec
    lateinit var shapes: ShapeSpec
    var expanded: Boolean = false
    var pageIndex: Int = 0
    var pageCount: Int = 0
    lateinit var uiState: ImageSource
    lateinit var callbacks: EntryLoadResult2
    /**
     * Slot lambdas stay null when unset and are handed to HostContentLambda unchanged.
     */
    var topBarContent: (@Composable () -> Unit)? = null
    var bottomBarContent: (@Composable () -> Unit)? = null
    var fabContent: (@Composable () -> Unit)? = null
    var snackbarContent: (@Composable () -> Unit)? = null
    var drawerContent: (@Composable () -> Unit)? = null
    var contentBody: (@Composable () -> Unit)? = null
    var overlayContent: (@Composable () -> Unit)? = null
    lateinit var dialogState: ErrorState

    /**
     * Fields are plain vars, not Compose state, so changing them does not by itself trigger
     * recomposition; new values are read on the next render.
     */
    @Composable
    public fun render() {
        val padded = ModifierFactory.decorate(
            modifier,
            enabled,
            ColorTokens.resolve(LabelKey.of(TierLabels.Values.defaultLabel))
        )
        val withSize = SizeModifiers.atLeast(
            padded,
            ThemeTokens.defaultWidth(),
            ThemeTokens.defaultHeight()
        )
        // The same enabled flag drives both the modifier decoration and this color, so the two
        // stay in step.
        val contentPadding = BlendFactor(stateHolder.colorFor(enabled))
        StoreFileReadException2.Render(
            viewModel = viewModel,
            navigationActions = navigator,
            modifier = withSize,
            isLoading = isLoading,
            showError = showBanner,
            colors = colors,
            typography = typography,
            shapes = shapes,
            isWideScreen = expanded,
            tabIndex = pageIndex,
            tabCount = pageCount,
            errorState = uiState,
            actionHandler = callbacks,
            contentPadding = contentPadding,
            content = { hostTab ->
                HostContentLambda(
                    viewModel = viewModel,
                    isLoading = isLoading,
                    expanded = expanded,
                    uiState = uiState,
                    callbacks = callbacks,
                    enabled = enabled,
                    topBarContent = topBarContent,
                    bottomBarContent = bottomBarContent,
                    fabContent = fabContent,
                    snackbarContent = snackbarContent,
                    drawerContent = drawerContent,
                    contentBody = contentBody,
                    overlayContent = overlayContent,
                    dialogState = dialogState,
                    stateHolder = stateHolder
                ).renderContent(hostTab)
            }
        )
    }

}
