/*
 * Binds the response held in a SessionState's spConfiguration onto views: background tint, button
 * icon tint, an SVG image and a title. Each binder first handles a null response by resetting to
 * default resources, then derives colors or images from ResponseStyles. Tint changes run through a
 * ValueAnimator from the view's current tint to the target, while images and titles fade in
 * through animateAlphaIn. A null allowAnim is treated as true everywhere.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.caverock.androidsvg.SVGImageView
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.Resources2

object ToggleBinder {

    @JvmStatic
    fun tintBackground(
        v: View,
        state: SessionState,
        allowAnim: Boolean?
    ) {
        val response = state.spConfiguration.response
        if (response == null) {
            // Reset color to the default background when there is no SP
            val bg = ContextCompat.getColorStateList(v.context, Resources2.color.defaultBackground)
            v.backgroundTintList = bg
            return
        }

        // The start color is the tint already on the view, or the default background when none is
        // set, so repeated calls blend from whatever is showing.
        val prev = v.backgroundTintList?.defaultColor
            ?: ContextCompat.getColor(v.context, Resources2.color.defaultBackground)
        val target = ResponseStyles.backgroundColorOf(response)
            ?: ContextCompat.getColor(v.context, Resources2.color.defaultBackground)

        // A 300 ms fade runs only when allowed, the view is shown and the color actually changes;
        // otherwise a 1 ms animator still applies the target, so both cases go through the same
        // update path.
        val shouldAnim = (allowAnim ?: true) && v.isShown && (prev != target)
        val dur = if (shouldAnim) 300L else 1L    // 300ms
        val delay = if (shouldAnim) 10L else 0L

        v.clearAnimation()

        val anim = ValueAnimator.ofObject(ArgbEvaluator(), prev, target)
        anim.duration = dur
        anim.startDelay = delay
        anim.interpolator = AccelerateInterpolator()

        anim.addUpdateListener {
            val color = it.animatedValue as Int
            v.backgroundTintList = ColorStateList.valueOf(color)
        }
        anim.start()
    }

    @JvmStatic
    fun tintIcon(
        img: MaterialButton,
        state: SessionState,
        allowAnim: Boolean?
    ) {
        val response = state.spConfiguration.response
        if (response == null) {
            // Reset color to the default when there is no SP
            val tint = ContextCompat.getColorStateList(img.context, Resources2.color.defaultIconTint)
            img.iconTint = tint
            return
        }

        // Unlike the reset branch, the fallback start color here is the default text color.
        val prev = img.iconTint?.defaultColor
            ?: ContextCompat.getColor(img.context, Resources2.color.defaultText)
        val target = ResponseStyles.colorFor(response, img.context)

        val shouldAnim = (allowAnim ?: true) && img.isShown && (prev != target)
        val dur = if (shouldAnim) 300L else 1L    // 300ms
        val delay = if (shouldAnim) 10L else 0L

        img.clearAnimation()

        val anim = ValueAnimator.ofObject(ArgbEvaluator(), prev, target)
        anim.duration = dur
        anim.startDelay = delay
        anim.interpolator = AccelerateInterpolator()

        anim.addUpdateListener {
            val color = it.animatedValue as Int
            img.iconTint = ColorStateList.valueOf(color)
        }
        anim.start()
    }

    @JvmStatic
    fun bindSvg(
        v: SVGImageView,
        state: SessionState,
        forceCenter: Boolean,
        allowAnim: Boolean?
    ) {
        val response = state.spConfiguration.response
        if (response == null) {
            // No SP – clear drawable
            v.setImageDrawable(null)
            v.alpha = 0f
            v.contentDescription = ""
            return
        }

        val svg = ResponseStyles.svgOf(response)
        if (svg == null) {
            v.setImageDrawable(null)
            v.alpha = 0f
            v.contentDescription = ""
            return
        }

        v.contentDescription = response.name

        // The image aligns to the start edge unless its ratio exceeds 4.5 or centering is forced:
        // ratio 5 centres, ratio 3 aligns to start, and a NaN ratio also centres because the
        // comparison fails.
        val useCenter = forceCenter || !(svg.ratio <= 4.5f)
        v.scaleType = if (useCenter) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.FIT_START
        }

        v.setSVG(svg)

        animateAlphaIn(v, allowAnim ?: true)
    }


    @JvmStatic
    fun bindTitle(
        v: TextView,
        state: SessionState,
        placeholder: String?,
        allowAnim: Boolean?
    ) {
        val response = state.spConfiguration.response
        // Default text color shared by both no-response branches.
        val default = ContextCompat.getColor(v.context, Resources2.color.defaultText)
        if (response == null) {
            // No SP
            if (state.isPlaceholder) {
                v.text = ""
                v.isAccessibilityHeading = false
                v.importantForAccessibility =
                    TextView.IMPORTANT_FOR_ACCESSIBILITY_NO
                v.setTextColor(default)
                v.alpha = 0f
            } else {
                v.text = placeholder
                v.isAccessibilityHeading = true
                v.setTextColor(default)
                v.alpha = if (placeholder != null) 1f else 0f
                v.importantForAccessibility = if (placeholder != null) {
                    TextView.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    TextView.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
            return
        }

        val hasSvg = (ResponseStyles.svgOf(response) != null)
        if (!hasSvg) {
            // No SVG – show the name as text
            v.text = response.name
            v.importantForAccessibility = TextView.IMPORTANT_FOR_ACCESSIBILITY_YES
            v.isAccessibilityHeading = true
            v.setTextColor(ResponseStyles.colorFor(response, v.context))
            animateAlphaIn(v, allowAnim ?: true)
            return
        }

        // SVG shown – hide the title text from accessibility
        v.text = ""
        v.isAccessibilityHeading = false
        v.importantForAccessibility = TextView.IMPORTANT_FOR_ACCESSIBILITY_NO
        // The color is still applied and the view still faded in even though its text is empty.
        v.setTextColor(ResponseStyles.colorFor(response, v.context))
        animateAlphaIn(v, allowAnim ?: true)
    }

    @JvmStatic
    fun animateAlphaIn(v: View, allowAnim: Boolean) {
        // Duration and delay drop to 0 when not animating, so the view jumps straight to full
        // opacity.
        val shouldAnim = allowAnim && v.isShown
        val dur = if (shouldAnim) 300L else 0L
        val delay = if (shouldAnim) 10L else 0L

        v.clearAnimation()
        // Alpha is forced to 0 and the view made visible first, so every call replays the fade
        // from transparent.
        v.alpha = 0f
        v.visibility = View.VISIBLE
        // The null listener clears any listener left on this view's animator from an earlier
        // animation.
        v.animate()
            .alpha(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(dur)
            .setStartDelay(delay)
            .setListener(null)
    }
}
