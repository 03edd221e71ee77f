/*
 * Runs a bitmap packet through the held CaptureProcessor and turns its output image into a new
 * Bitmap with ImageUtil. It returns a packet that pairs that bitmap with the input packet's
 * metadata, crop rect, rotation, transform and capture result.
 */
package com.sydaren.mobile.impl;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.utils.ImageUtil;

import java.util.Objects;

public class BitmapImageConverter implements Converter<DataPacket<Bitmap>, DataPacket<Bitmap>> {
   public final CaptureProcessor processor;

   public BitmapImageConverter(CaptureProcessor processor) {
      this.processor = processor;
   }

   @Override
   public DataPacket<Bitmap> apply(DataPacket<Bitmap> packet) throws ImageCaptureException {
      androidx.camera.core.o image = this.processor.process(new ProcessRequest(new PacketWrapper(packet), 1)).getOutputImage();
      // A null output image or null metadata fails here with a NullPointerException, before any
      // packet is built.
      Objects.requireNonNull(image);
      Bitmap bitmap = ImageUtil.d(image.d0(), image.getWidth(), image.getHeight());
      ImageMetadata metadata = packet.getMetadata();
      Objects.requireNonNull(metadata);
      return DataPacket.of(bitmap, metadata, packet.getCropRect(), packet.getRotationDegrees(), packet.getTransform(), packet.getCaptureResult());
   }
}
