/*
 * Wraps a packet's image in a MetadataImageProxy that carries the packet's size and crop
 * rectangle.
 */
package com.sydaren.mobile.impl;

import androidx.camera.core.ImageProxy;

public class ImageProxyMapper implements Converter<DataPacket<ImageProxy>, ImageProxy> {
    @Override
    public ImageProxy apply(DataPacket<ImageProxy> packet) {
        ImageProxy original = (ImageProxy) packet.getData();
        // The tag bundle, timestamp and flash state come from the original image's info, and the
        // rotation and sensor transform come from the packet.
        ImageMetadata framingMeta = ImageMetadataFactory.create(original.getImageInfo().getTagBundle(), original.getImageInfo().getTimestamp(), packet.getRotationDegrees(), packet.getSensorToBufferTransform(), original.getImageInfo().getFlashState());
        MetadataImageProxy imageProxy = new MetadataImageProxy(original, packet.getSize(), framingMeta);
        imageProxy.setCropRect(packet.getCropRect());
        return imageProxy;
    }
}
