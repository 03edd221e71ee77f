/*
 * Decorate turns a state holder's value into text and passes it, along with the wrapped content
 * and every configured property, to WarningContentLayout.Render. The lateinit properties must be
 * set before Decorate runs, or reading them throws.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class TransactionWarningContent : ContentDecorator {
    var simpleText: StateObserver? = null
    lateinit var customText: StateHolder
    lateinit var textDirection: DisplayMode
    var isScrollable: Boolean = false
    lateinit var fontFamily: TypefaceSpec
    var titleStyleOverride: Boolean = false
    var onTitleToggle: (@Composable () -> Unit)? = null
    var onInstallmentSelected: (@Composable () -> Unit)? = null
    var onPeriodicitySelected: (@Composable () -> Unit)? = null
    var onPeriodicitySelectedTwo: (@Composable () -> Unit)? = null
    lateinit var sections: SectionSet
    lateinit var sectionOrder: SectionOrder

    @Composable
    override fun Decorate(content: @Composable () -> Unit) {
        val observer = this.simpleText
        // Without an observer, the current value is read directly. With one, the holder is opened
        // and loaded, and close runs in finally even if load throws. The observer then receives
        // the state before its value becomes text.
        val str = if (observer == null) {
            this.customText.currentValue().toString()
        } else {
            val holder = this.customText
            val screenState = holder.open()
            try {
                holder.load(screenState)
            } finally {
                holder.close()
            }
            observer.onState(screenState)
            screenState.value().toString()
        }
        val layout = WarningContentLayout
        val spec = LayoutSpec.standard()
        // Only DisplayMode.Inline counts as inline; every other mode passes false.
        val isInline = this.textDirection == DisplayMode.Inline
        layout.Render(
            str, content, this.isScrollable, isInline, spec,
            this.fontFamily,
            this.titleStyleOverride,
            this.onTitleToggle,
            this.onInstallmentSelected,
            this.onPeriodicitySelected,
            this.onPeriodicitySelectedTwo,
            this.sections,
            this.sectionOrder
        )
    }
}
