/*
 * Converts a captured ImageProxy and its request into a DataPacket that holds the image, EXIF
 * data, crop rectangle, rotation, sensor-to-buffer matrix and metadata. apply() reads EXIF only
 * for formats that ImageUtil accepts. It then picks either the plain path or a rotated path when a
 * device quirk says EXIF orientation should be used. The rotated path recomputes the buffer size,
 * crop and transform for the rotation left over after EXIF.
 */
package com.sydaren.mobile.impl;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.ImageUtil;

import java.io.IOException;
import java.nio.Buffer;

final class ImageProxyTransformer implements Converter<CaptureProcessor.Input, DataPacket<ImageProxy>> {
    public ImageProxyTransformer() {
    }

    @Override // com.sydaren.mobile.impl.Converter
    public DataPacket apply(CaptureProcessor.Input input) throws ImageCaptureException {
        ImageProxy image = input.getImage();
        CaptureRequestInfo request = input.getRequest();
        ExifData exif = null;
        if (ImageUtil.j(image.getFormat())) {
            try {
                exif = ExifData.fromImage(image);
                ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
            } catch (IOException e) {
                // Error code 1 is passed with the IOException as cause, so an EXIF read failure
                // surfaces as a capture error instead of an unchecked exception.
                throw new ImageCaptureException(1, EncodedStrings.Table.decode(41491), e);
            }
        }
        if (RotationQuirks.exifRotation.shouldUseExifOrientation(image)) {
            // The rotated path dereferences exif, so this check guards against the case where the
            // format check above skipped EXIF parsing.
            Checks.checkNotNull(exif, EncodedStrings.Table.decode(41492));
            return toRotatedResult(request, exif, image);
        }
        return toResult(request, exif, image);
    }

    public static DataPacket toResult(CaptureRequestInfo request, ExifData exif, ImageProxy image) {
        return DataPacket.of(image, exif, request.getCropRect(), request.getRotationDegrees(), request.getSensorToBufferTransform(), getMetadata(image));
    }

    public static DataPacket toRotatedResult(CaptureRequestInfo request, ExifData exif, ImageProxy image) {
        Size size = new Size(image.getWidth(), image.getHeight());
        // The remaining rotation is what EXIF does not already express; for example a request of
        // 90 with EXIF 90 leaves 0, while a request of 90 with EXIF 0 leaves 90.
        int rotation = request.getRotationDegrees() - exif.getRotation();
        // With 90 left over, a 640x480 image becomes 480x640; with 0 or 180 the size is unchanged.
        Size rotatedSize = getRotatedSize(rotation, size);
        Matrix transform = TransformMath.rectToRectMatrix(new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight()), new RectF(0.0f, 0.0f, rotatedSize.getWidth(), rotatedSize.getHeight()), rotation);
        // The reported rotation becomes the EXIF rotation, since the pixels are now treated as
        // already turned by the remainder.
        return DataPacket.ofSized(image, exif, rotatedSize, mapCropRect(request.getCropRect(), transform), exif.getRotation(), concatMatrix(request.getSensorToBufferTransform(), transform), getMetadata(image));
    }

    public static TimestampedInfo getMetadata(ImageProxy imageProxy) {
        // Only a DelegatingObserver can supply real metadata; any other ImageInfo yields an empty
        // TimestampedInfo.
        if (imageProxy.getImageInfo() instanceof DelegatingObserver) {
            return ((DelegatingObserver) imageProxy.getImageInfo()).getDelegate();
        }
        return TimestampedInfo.Empty.create();
    }

    public static Size getRotatedSize(int rotationDegrees, Size size) {
        return TransformMath.isQuarterTurn(TransformMath.normalizeDegrees(rotationDegrees)) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

    public static Rect mapCropRect(Rect rect, Matrix matrix) {
        RectF rectF = new RectF(rect);
        matrix.mapRect(rectF);
        // Rotation can flip the edges so that left exceeds right; sorting restores a well-formed
        // rectangle before rounding to integers.
        rectF.sort();
        Rect rect2 = new Rect();
        rectF.round(rect2);
        return rect2;
    }

    public static Matrix concatMatrix(Matrix matrix, Matrix matrix2) {
        Matrix matrix3 = new Matrix(matrix);
        // postConcat applies the new rotation after the existing sensor-to-buffer transform,
        // without changing the caller's matrix.
        matrix3.postConcat(matrix2);
        return matrix3;
    }
}
