/*
 * Overrides the cutout hook to set the given window's display-cutout layout mode to a fixed value.
 */
package com.sydaren.mobile.impl

import android.view.Window

@InspectableMarker
internal open class DisplayCutoutApplier : DisplayCutoutSupport() {
    @RequiresApiMarker
    public open override fun applyCutoutMode(@NotNullMarker window: Window) {
        window.attributes.layoutInDisplayCutoutMode = 3;
    }
}
