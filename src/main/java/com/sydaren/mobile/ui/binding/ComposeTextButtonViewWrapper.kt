/*
 * Shows one Compose text button in the wrapped view. Unlike the other button wrapper it has no
 * style flag, so every setupTextButton call replaces the content. Null inputs fall back to an
 * empty title, enabled, no debounce and full width, and only an explicit false width flag leaves a
 * plain Modifier. The title is built with ButtonTitle.from rather than the constructor, and clicks
 * reach the listener with this wrapper as the view.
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
import com.sydaren.mobile.impl.LTTextButton

@Keep2
@ComposeViewAnnotation
class ComposeTextButtonViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ComposeViewWrapper(context, attrs, defStyleAttr) {

    fun setupTextButton(
        buttonTitle: String?,
        buttonAction: View.OnClickListener?,
        buttonEnabled: Boolean?,
        buttonFillMaxWidth: Boolean?,
        shouldDebounce: Boolean?,
    ) {
        setContent {
            LTTextButton(
                modifier = if (buttonFillMaxWidth != false) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                },
                content = ButtonContent(title = ButtonTitle.from(buttonTitle.orEmpty())),
                enabled = buttonEnabled ?: true,
                debounce = shouldDebounce ?: false,
                onClick = { buttonAction?.onClick(this@ComposeTextButtonViewWrapper) },
            )
        }
    }
}
