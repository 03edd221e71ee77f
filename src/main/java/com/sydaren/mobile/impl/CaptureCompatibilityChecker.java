/*
 * Decides whether an image can be handled by combining a registry lookup of
 * ImageCaptureRotationOptionQuirk with a check on the image's format code.
 */
package com.sydaren.mobile.impl;

import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.utils.ImageUtil;

public class CaptureCompatibilityChecker {
    public boolean supportsRotationOption() {
        ImageCaptureRotationOptionQuirk imageCaptureRotationOptionQuirk = (ImageCaptureRotationOptionQuirk) ServiceRegistryHolder.lookup(ImageCaptureRotationOptionQuirk.class);
        // A missing quirk counts as support; a registered quirk decides the answer itself.
        return imageCaptureRotationOptionQuirk == null || imageCaptureRotationOptionQuirk.h(androidx.camera.core.impl.j.i);
    }

    public boolean isFormatSupported(androidx.camera.core.o image) {
        // The rotation check runs first and short-circuits, so ImageUtil.j is not called for the
        // format when it fails.
        return supportsRotationOption() && ImageUtil.j(image.getFormat());
    }
}
