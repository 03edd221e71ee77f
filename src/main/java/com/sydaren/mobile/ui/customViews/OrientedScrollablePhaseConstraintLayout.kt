/*
 * Inflates one of two step layouts, chosen by a boolean resource, and draws a Compose stepper for
 * the current step. Children added after construction go into an inner content layout.
 * Construction first inflates the layout, then reads the step index and animation flag from styled
 * attributes, and only then looks up the content and indicator views. setCurrentStep can be called
 * later to redraw the stepper.
 */
package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.Stepper

class OrientedScrollablePhaseConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var contentLayout: ConstraintLayout? = null
    private var stepIndicator: View? = null

    init {
        LayoutInflater.from(context).inflate(
            if (resources.getBoolean(Resources2.Bools.useAltLayout)) Resources2.layout2.alt_step_layout
            else Resources2.layout2.default_step_layout,
            this, true
        )
        this.context.obtainStyledAttributes(attrs, Resources2.Styleable.orientedScrollable).apply {

            // A missing stepIndex attribute yields -1, which skips the initial setCurrentStep call
            // below.
            val step = getInteger(Resources2.Styleable.stepIndex, -1)
            val useAnimation = getBoolean(Resources2.Styleable.animatedStep, false)
            recycle()

            if (step != -1)
                setCurrentStep(step, useAnimation)
        }

        contentLayout = findViewById(Resources2.ActionIds.contentLayout)
        stepIndicator = findViewById(Resources2.ActionIds.stepIndicator)
    }

    /**
     * During inflation in init, contentLayout is still null, so the inflated layout goes to this
     * ConstraintLayout itself. Once contentLayout is found, later children, such as those declared
     * inside this view in XML, are placed in contentLayout instead.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        (contentLayout ?: return super.addView(child, params)).addView(child, params)
    }

    fun setCurrentStep(step: Int, animated: Boolean) {
        // Any negative step, such as -1, hides the indicator; 0 and above show it.
        stepIndicator?.visibility = if (step >= 0) View.VISIBLE else View.GONE


        findViewById<ComposeView>(Resources2.ActionIds.stepComposeHost).apply {
            setContent {
                Stepper(
                    5, step, animated, Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(horizontal = dimensionResource(Resources2.Dimens.stepPadding))
                )
            }
        }
    }
}
