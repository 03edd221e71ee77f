/*
 * Turns a captured image packet into a DataPacket carrying JPEG-style bytes. apply switches on the
 * packet's format: YUV_420_888 goes to encodeJpeg, JPEG or JPEG_R to encodeToFormat, and any other
 * format throws IllegalArgumentException. On every path, including the throwing ones, apply closes
 * the packet's image in a finally block. Each result carries the new bytes, Exif data and geometry
 * for those bytes.
 */
package com.sydaren.mobile.impl;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.utils.ImageUtil;

import com.google.auto.value.AutoValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Objects;

final class JpegImageProcessor implements Converter<JpegImageProcessor.ProcessRequest, DataPacket<byte[]>> {
    public final JpegEncoder jpegEncoder;

    public JpegImageProcessor(CameraControl2 cameraControl) {
        this.jpegEncoder = new JpegEncoder(cameraControl);
    }

    /**
     * Wraps an IOException from JpegImage.parse in an ImageCaptureException with error code 0,
     * keeping the cause.
     */
    public static JpegImage parseImage(byte[] build) throws ImageCaptureException {
        try {
            return JpegImage.parse(new ByteArrayInputStream(build));
        } catch (IOException e) {
            throw new ImageCaptureException(0, StringTable.StringLookup.get(5470), e);
        }
    }

    @AutoValue
    public abstract static class ProcessRequest {

        public static ProcessRequest create(DataPacket imageProxy,
                                            int format) {
            // The request is an InputConfig2 holding the packet and the int format.
            return new InputConfig2(imageProxy, format);
        }

        /**
         * The request's own format, which encodeJpeg passes on; apply switches on the packet's
         * format instead.
         */
        public abstract int getFormat();

        public abstract DataPacket getImageProxy();
    }

    @Override
    public DataPacket apply(ProcessRequest input) throws ImageCaptureException {
        DataPacket result;
        try {
            int format = input.getImageProxy().getFormat();
            switch (format) {
                case ImageFormat.YUV_420_888:
                    result = encodeJpeg(input);
                    break;
                case ImageFormat.JPEG:
                case ImageFormat.JPEG_R:
                    result = encodeToFormat(input, format);
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected format: " + format);
            }
        } finally {
            ((androidx.camera.core.o) input.getImageProxy().getImage()).close();
        }
        return result;
    }

    /**
     * Encodes the image in the given format, keeping the packet's size, crop rect, rotation,
     * transform and Exif data.
     */
    public final DataPacket encodeToFormat(ProcessRequest request,
                                           int format) {
        DataPacket inputProxy = request.getImageProxy();
        byte[] imageBytes = jpegEncoder.encode((androidx.camera.core.o) inputProxy.getImage());
        JpegImage exif = inputProxy.getExif();
        // Throws NullPointerException after encoding when the input packet carries no Exif data.
        Objects.requireNonNull(exif);
        return DataPacket.create(imageBytes, exif, format, inputProxy.getSize(),
                inputProxy.getCropRect(), inputProxy.getRotation(), inputProxy.getTransform(),
                inputProxy.getTimestamp());
    }

    public final DataPacket encodeJpeg(ProcessRequest request) throws ImageCaptureException {
        DataPacket inputProxy = request.getImageProxy();
        androidx.camera.core.o inputImage = (androidx.camera.core.o) inputProxy.getImage();
        Rect inputCropRect = inputProxy.getCropRect();
        byte[] internalImageEncoderBytes;
        try {
            internalImageEncoderBytes =
                    ImageUtil.n(
                            inputImage,
                            inputCropRect,
                            request.getFormat(),
                            inputProxy.getRotation()
                    );
        } catch (ImageUtil.CodecFailedException e) {
            // Encoding failures surface with error code 1, while Exif parse failures use code 0.
            throw new ImageCaptureException(
                    1,
                    "Failed to encode the image to JPEG.",
                    e
            );
        }
        byte[] imageWithExifAndFixedRotation;
        // Parses the bytes just produced, so the output's Exif data matches them.
        JpegImage reverseTagsOutputExif = parseImage(internalImageEncoderBytes);
        imageWithExifAndFixedRotation = internalImageEncoderBytes;
        // Size and crop are rebased on the crop, and the transform goes through MatrixUtil.mapRect
        // with the same crop. For example, a crop of (100, 50, 740, 530) gives size 640x480 and
        // crop (0, 0, 640, 480). The format is set to JPEG whatever the input format was.
        return DataPacket.create(imageWithExifAndFixedRotation,
                reverseTagsOutputExif,
                ImageFormat.JPEG,
                new Size(inputCropRect.width(), inputCropRect.height()),
                new Rect(0, 0, inputCropRect.width(), inputCropRect.height()),
                inputProxy.getRotation(),
                MatrixUtil.mapRect(inputProxy.getTransform(), inputCropRect),
                inputProxy.getTimestamp());
    }
}
