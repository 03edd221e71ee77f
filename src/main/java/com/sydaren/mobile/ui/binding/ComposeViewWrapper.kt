/*
 * Hosts a ComposeView inside a FrameLayout so that the button wrappers can set Compose content
 * from view code. The child is added once at construction, and setContent wraps each content
 * lambda in AppSurface.
 */
package com.sydaren.mobile.ui.binding

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.sydaren.mobile.impl.AppSurface
import com.sydaren.mobile.impl.ComposeViewAnnotation
import com.sydaren.mobile.impl.Keep2

@Keep2
@ComposeViewAnnotation
open class ComposeViewWrapper(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    val composeView = ComposeView(context)
    /**
     * Read only in init when the child is added; assigning it later does not change the layout
     * params already set.
     */
    var gravity = Gravity.CENTER_HORIZONTAL

    init {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is merely detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        params.gravity = gravity
        addView(composeView, params)
    }

    // Sets the Compose content of the wrapped view inside the app surface.
    fun setContent(content: @Composable () -> Unit) {
        composeView.setContent {
            AppSurface {
                content()
            }
        }
    }
}
