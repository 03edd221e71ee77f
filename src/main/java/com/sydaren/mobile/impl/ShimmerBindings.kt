package com.sydaren.mobile.impl

import androidx.databinding.BindingAdapter
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.sydaren.mobile.Resources2

@BindingAdapter("isShimmering")
fun ShimmerFrameLayout.applyShimmerState(isShimmering: Boolean?) {
    // A null value takes the else branch, the same as false.
    if (isShimmering == true) {
        setShimmer(
            Shimmer.ColorHighlightBuilder()
                .e(false)
                .x(context.getColor(Resources2.Colors.shimmerBase))
                .y(context.getColor(Resources2.Colors.shimmerHighlight))
                .n(1f)
                .f(1f)
                .j(2000)
                .build()
        )
        c()
    } else {
        setShimmer(
            Shimmer.AlphaHighlightBuilder()
                .e(false)
                .f(1f)
                .n(1f)
                .build()
        )
        d()
    }
}
