package com.sydaren.mobile.impl;

import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding adapter of a shimmer placeholder: it shimmers while its content loads. */
public final class ShimmerBindingAdapters {
    private ShimmerBindingAdapters() {}

    public static void setShimmering(ShimmerFrameLayout layout, Boolean shimmering) {
        if (Boolean.TRUE.equals(shimmering)) {
            layout.startShimmer();
        } else {
            layout.stopShimmer();
        }
    }
}
