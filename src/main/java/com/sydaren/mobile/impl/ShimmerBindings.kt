/*
 * Data-binding adapter for the isShimmering attribute on ShimmerFrameLayout. A value of true
 * installs a colour-highlight shimmer and starts it. False or null installs a plain alpha shimmer
 * at full alpha and stops the animation.
 */
package com.sydaren.mobile.impl

import androidx.databinding.BindingAdapter
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.sydaren.mobile.Resources2

@BindingAdapter("isShimmering")
fun ShimmerFrameLayout.applyShimmerState(isShimmering: Boolean?) {
    if (isShimmering == true) {
        // Auto-start is off, so the animation runs only through the explicit startShimmer call,
        // with a 2000 ms cycle.
        setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setAutoStart(false)
                .setBaseColor(context.getColor(Resources2.Colors.shimmerBase))
                .setHighlightColor(context.getColor(Resources2.Colors.shimmerHighlight))
                .setBaseAlpha(1f)
                .setHighlightAlpha(1f)
                .setDuration(2000)
                .build()
        )
        startShimmer()
    } else {
        setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .setAutoStart(false)
                .setHighlightAlpha(1f)
                .setBaseAlpha(1f)
                .build()
        )
        stopShimmer()
    }
}
