@file:JvmName("ComposeTextButtonBinding")

package com.sydaren.mobile.impl

import android.view.View
import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper

/**
 * Configures this [ComposeTextButtonViewWrapper] as a text button by passing the given values on to it.
 *
 * @param buttonTitle The optional title of the button.
 * @param buttonAction The listener to be called when the button is clicked.
 * @param buttonEnabled The optional flag indicating whether the button is enabled or not.
 * @param buttonFillMaxWidth The optional flag indicating whether the button fills the maximum width available.
 * @param shouldDebounce The optional flag indicating whether debouncing on user interactions is enabled.
 */
fun ComposeTextButtonViewWrapper.bindTextButton(
    buttonTitle: String?,
    buttonAction: View.OnClickListener?,
    buttonEnabled: Boolean?,
    buttonFillMaxWidth: Boolean?,
    shouldDebounce: Boolean?,
) {
    // Every argument may be null and is passed on unchanged in the same order, so handling null is
    // left entirely to setupTextButton.
    setupTextButton(
        buttonTitle,
        buttonAction,
        buttonEnabled,
        buttonFillMaxWidth,
        shouldDebounce,
    )
}
