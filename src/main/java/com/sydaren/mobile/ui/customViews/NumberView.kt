/*
 * Shows a horizontal row of five numbered indicators that track progress through phases.
 * setPhaseIndicator marks one indicator as selected and pulses it. It marks earlier indicators
 * complete and later ones idle, then updates the content description. An optional styled attribute
 * can select a phase at inflation time.
 */
package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.SydaRenMobile.R
import com.sydaren.mobile.AppResources

class NumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    val indicators = ArrayList<IndicatorView>()

    init {
        // Attribute index 0 holds the initial phase. The default of -1 means no phase is selected
        // at creation.
        val a = context.obtainStyledAttributes(attrs, AppResources.Styleable.NumberView)
        this.orientation = HORIZONTAL

        // Add number indicator views
        for (i in 1..5) {
            addIndicator(i)
        }

        val defaultValue = -1
        val initialValue = a.getInteger(0, defaultValue)
        // The TypedArray is recycled only after the value has been read from it.
        a.recycle()

        if (initialValue != defaultValue) {
            setPhaseIndicator(initialValue)
        }
    }

    /**
     * Appends an indicator to both the list and the layout, so list positions match child order.
     * The number is one-based.
     */
    fun addIndicator(number: Int) {
        val indicatorView = IndicatorView(context, number)
        indicators.add(indicatorView)
        addView(indicatorView)
    }

    /**
     * Waits 100ms, then shrinks the indicator to half size over 150ms and grows it back over
     * 200ms.
     */
    fun animateIndicatorDelayed(view: IndicatorView) {
        postDelayed({
            pulseDown(view)
        }, 100)
    }

    fun markCompleted(currentPosition: Int) {
        for (i in 0 until currentPosition) {
            indicators[i].state = IndicatorView.State.COMPLETE
        }
    }

    fun markRemaining(currentPosition: Int) {
        for (i in currentPosition+1 until indicators.size) {
            indicators[i].state = IndicatorView.State.IDLE
        }
    }

    fun setPhaseIndicator(position: Int) {
        // Only positions 0 to 4, matching the five indicators, are valid. Anything else returns
        // without changing any state.
        if (position < 0 || position > 4) {
            return
        }

        val indicator = indicators[position]
        indicator.state = IndicatorView.State.SELECTED
        animateIndicatorDelayed(indicator)
        // Each indicator is a distinct object, so this yields position itself. For example,
        // position 2 marks indices 0 and 1 complete, index 2 selected, and indices 3 and 4 idle,
        // and it announces "3".
        val positionIndex = indicators.indexOf(indicator)
        markCompleted(positionIndex)
        markRemaining(positionIndex)

        val number = (position + 1).toString()
        val contentDescription = String.format(
            context.getString(R.string.activation_progress_accessibility),
            number
        )
        setContentDescription(contentDescription)
    }

    companion object {
        private fun pulseDown(view: IndicatorView) {
            view.animate().scaleX(0.5f).scaleY(0.5f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(150)
                .withEndAction({ pulseUp(view) })
        }

        private fun pulseUp(view: IndicatorView) {
            view.animate().scaleX(1.0f).scaleY(1.0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200)
        }
    }
}
