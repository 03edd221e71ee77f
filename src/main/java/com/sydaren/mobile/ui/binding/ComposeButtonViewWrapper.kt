/*
 * Shows one of three Compose button styles in the wrapped ComposeView, picked by which setup
 * method is called with its flag set to true. Each setup method returns at once unless its flag is
 * exactly true, so a null or false flag leaves the current content alone. Null inputs fall back to
 * defaults: enabled, no debounce, an empty title and full width. Clicks go to the given listener
 * with this wrapper as the clicked view.
 */
package com.sydaren.mobile.ui.binding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.sydaren.mobile.impl.ButtonContent
import com.sydaren.mobile.impl.ButtonTitle
import com.sydaren.mobile.impl.ComposeViewAnnotation
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LTPrimaryButtonDelayed
import com.sydaren.mobile.impl.LTOutlinedButton
import com.sydaren.mobile.impl.LTPrimaryButton
import kotlin.random.Random

@Keep2
@ComposeViewAnnotation
class ComposeButtonViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComposeViewWrapper(context, attrs, defStyleAttr) {

    fun setupPrimaryButton(
        isPrimaryButton: Boolean?,
        buttonTitle: String?,
        buttonAction: View.OnClickListener?,
        buttonEnabled: Boolean?,
        buttonFillMaxWidth: Boolean?,
        shouldDebounce: Boolean?,
    ) {
        // Both null and false stop here; only true goes on to set content.
        if (isPrimaryButton != true) return

        // setContent replaces any content from an earlier setup call, so the last call that passes
        // its flag check decides the button shown.
        setContent {
            LTPrimaryButton(
                modifier = if (buttonFillMaxWidth != false) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                },
                content = ButtonContent(title = ButtonTitle(buttonTitle.orEmpty())),
                enabled = buttonEnabled ?: true,
                debounce = shouldDebounce ?: false,
                onClick = { buttonAction?.onClick(this@ComposeButtonViewWrapper) },
            )
        }
    }

    fun setupDelayedButton(
        isDelayedButton: Boolean?,
        buttonTitle: String?,
        buttonAction: View.OnClickListener?,
        buttonEnabled: Boolean?,
        shouldDebounce: Boolean?,
    ) {
        if (isDelayedButton != true) return

        setContent {
            // This button always fills the width because it takes no width flag.
            LTPrimaryButtonDelayed(
                modifier = Modifier.fillMaxWidth(),
                content = ButtonContent(title = ButtonTitle(buttonTitle.orEmpty())),
                delayMillis = Random.nextLong(800, 1500).toInt(),
                enabled = buttonEnabled ?: true,
                debounce = shouldDebounce ?: false,
                onClick = { buttonAction?.onClick(this@ComposeButtonViewWrapper) },
            )
        }
    }

    fun setupOutlinedButton(
        isOutlinedButton: Boolean?,
        buttonTitle: String?,
        buttonAction: View.OnClickListener?,
        buttonEnabled: Boolean?,
        buttonFillMaxWidth: Boolean?,
        shouldDebounce: Boolean?,
    ) {
        // Same check as the primary button: only true renders.
        if (isOutlinedButton != true) return

        setContent {
            LTOutlinedButton(
                modifier = if (buttonFillMaxWidth != false) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                },
                content = ButtonContent(title = ButtonTitle(buttonTitle.orEmpty())),
                enabled = buttonEnabled ?: true,
                debounce = shouldDebounce ?: false,
                onClick = { buttonAction?.onClick(this@ComposeButtonViewWrapper) },
            )
        }
    }
}
