package com.sydaren.mobile.impl;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxys;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.internal.utils.ImageUtil;

import java.nio.ByteBuffer;

public class ImageToBitmapConverter implements Converter<DataPacket<ImageProxy>, Bitmap> {

    /**
     * Converts the image of the packet to a rotated bitmap.
     * Supported input formats are YUV_420_888, JPEG and format 4101 - throwing otherwise.
     *
     * @param packet Packet containing the captured image to convert.
     * @return A bitmap representation of the packet image
     * @throws ImageCaptureException if the conversion fails
     */
    @Override
    public Bitmap apply(DataPacket<ImageProxy> packet) throws ImageCaptureException {
        SafeCloseImageReaderProxy outputProxy = null;
        try {
            Bitmap bitmap;

            int format = packet.getFormat();
            if (format == ImageFormat.YUV_420_888) {
                ImageProxy image = packet.getData();
                // At 90 or 270 degrees the output swaps width and height. For example, 640x480 at
                // 90 degrees gives 480x640.
                boolean swappedDimensions = (packet.getRotationDegrees() % 180 != 0);
                int width = swappedDimensions ? image.getHeight() : image.getWidth();
                int height = swappedDimensions ? image.getWidth() : image.getHeight();

                // Reader receiving the converted RGBA image
                outputProxy =
                        new SafeCloseImageReaderProxy(ImageReaderProxys.createIsolatedReader(width, height,
                                /* RGBA_8888 */ 1, /* maxImages */ 2));
                // Scratch space at four bytes per pixel; a 640x480 image needs 1,228,800 bytes.
                ByteBuffer buffer =
                        ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
                ImageProxy rgbImage = ImageProcessingUtil.convertYUVToRGB(
                        image,
                        outputProxy,
                        buffer,
                        packet.getRotationDegrees(),
                        /* onePixelShiftEnabled */ false);
                // Close the input image to advance ImageReader queue
                image.close();

                // A null result is reported as a capture error, not returned.
                if (rgbImage == null) {
                    throw new ImageCaptureException(0,
                            StringTable.StringLookup.lookup(17470), /* cause= */ null);
                }

                // The bitmap is built while the RGBA image is still open; that image is closed
                // right after.
                bitmap = ImageUtil.createBitmapFromImageProxy(rgbImage);
                // Close the output image
                rgbImage.close();
            } else if (format == ImageFormat.JPEG || format == 4101) {
                ImageProxy image = packet.getData();
                // Process bitmap to rotate
                Bitmap originalBitmap = ImageUtil.createBitmapFromImageProxy(image);
                // Close the input image to advance ImageReader queue
                image.close();
                // There is nothing to release on this path, so the finally block skips the close.
                outputProxy = null;
                // Rotation works on the bitmap alone, after the source image has been closed.
                bitmap = ImageUtil.rotateBitmap(originalBitmap, packet.getRotationDegrees());
            } else {
                // Any other format is rejected, and its number is appended to the message.
                throw new IllegalArgumentException(StringTable.StringLookup.lookup(17471) + packet.getFormat());
            }

            return bitmap;
        } catch (UnsupportedOperationException e) {
            // The message tells the YUV path apart from the JPEG paths and nothing more.
            String packetFormat =
                    (packet.getFormat() == ImageFormat.YUV_420_888)
                            ? StringTable.StringLookup.lookup(17472)
                            : StringTable.StringLookup.lookup(17473);
            throw new ImageCaptureException(0,
                    StringTable.StringLookup.lookup(17474) + packetFormat + StringTable.StringLookup.lookup(17475),
                    e);
        } finally {
            // Runs on success and on every failure, so the RGBA reader is released once it has
            // been opened.
            if (outputProxy != null) {
                outputProxy.close();
            }
        }
    }
}
