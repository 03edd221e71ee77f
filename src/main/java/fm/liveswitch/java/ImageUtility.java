package fm.liveswitch.java;

import fm.liveswitch.DataBuffer;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.WritableRaster;

import jcpg.ad;

/**
 * Converts between AWT BufferedImages and VideoBuffers that hold 3 bytes per pixel.
 */
public class ImageUtility {

    /**
     * Maps a displayable BufferedImage to a VideoBuffer.
     *
     * @param image The BufferedImage to map.
     * @return The output VideoBuffer.
     * @throws Exception Image type unsupported.
     */
    public static VideoBuffer bufferedImageToBuffer(BufferedImage image) throws Exception {
        int width = image.getWidth();
        int height = image.getHeight();

        WritableRaster imageRaster = image.getRaster();

        // This offset is counted in array elements. For byte storage that is bytes; for int
        // storage it is whole pixels.
        int bufferOffset = imageRaster.getDataBuffer().getOffset();
        byte[] bufferData;
        // Byte storage is copied as-is; int storage is unpacked into 3 bytes per pixel.
        if (imageRaster.getDataBuffer() instanceof DataBufferByte) {
            DataBufferByte storageBuffer = (DataBufferByte) imageRaster.getDataBuffer();
            // The array is cloned so that later drawing into the image cannot change a frame that
            // has already been handed out.
            bufferData = storageBuffer.getData().clone();
        }
        else if (imageRaster.getDataBuffer() instanceof DataBufferInt) {
            DataBufferInt storageBuffer = (DataBufferInt) imageRaster.getDataBuffer();
            int[] intArray = storageBuffer.getData();
            // Each packed int becomes 3 bytes, so 640x480 ints give 921,600 bytes.
            bufferData = new byte[intArray.length * 3];
            // Convert to bytes
            for (int i = 0; i < intArray.length; i++) {
                int currentPixel = intArray[i];
                int byteOffset = i * 3;
                // Bytes are written in R, G, B order from bits 16-23, 8-15 and 0-7, and bits 24-31
                // are dropped. For example, 0x00112233 becomes 0x11, 0x22, 0x33.
                bufferData[byteOffset] = (byte) ((currentPixel & 0xFF0000) >> 16);
                bufferData[byteOffset + 1] = (byte) ((currentPixel & 0x00FF00) >> 8);
                bufferData[byteOffset + 2] = (byte) (currentPixel & 0x0000FF);
            }

            // Since this is now a 24BPP BYTE array, there should be 3x pixels
            // in the offset.
            bufferOffset *= 3;
        }
        else {
            throw new Exception(ad.a(51975));
        }

        DataBuffer buffer = DataBuffer.wrap(bufferData, bufferOffset, bufferData.length);
        // Only TYPE_3BYTE_BGR is labelled BGR. Every other type, including unpacked int images, is
        // labelled RGB.
        VideoFormat format = (image.getType() == BufferedImage.TYPE_3BYTE_BGR ? VideoFormat.getBgr() : VideoFormat.getRgb());
        return new VideoBuffer(width, height, buffer, format);
    }

    /**
     * Maps a VideoBuffer to a displayable BufferedImage.
     *
     * @param buffer The input VideoBuffer.
     * @return A BufferedImage representation of the VideoBuffer.
     */
    public static BufferedImage bufferToBufferedImage(VideoBuffer buffer) {
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        DataBuffer dataBuffer = buffer.getDataBuffer();
        int stride = buffer.getStride();
        byte[] data = dataBuffer.toArray();
        int index = dataBuffer.getIndex();
        int length = dataBuffer.getLength();

        // Default to a tightly packed stride
        if (stride == 0) {
            stride = width * 3; // 3 BPP
        }

        // Create the BufferedImage
        int bandCount = 3;
        int[] bandOffsets;
        if (!buffer.getFormat().getName().equals(VideoFormat.getRgbName())) {
            bandOffsets = new int[] { 2, 1, 0 }; // BGR
        }
        else {
            bandOffsets = new int[] { 0, 1, 2 }; // RGB
        }
        ComponentColorModel colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, java.awt.image.DataBuffer.TYPE_BYTE);
        ComponentSampleModel sampleModel = new ComponentSampleModel(java.awt.image.DataBuffer.TYPE_BYTE, width, height, bandCount, stride, bandOffsets);
        WritableRaster raster = WritableRaster.createWritableRaster(sampleModel, new DataBufferByte(data, length, index), null);
        return new BufferedImage(colorModel, raster, true, null);
    }
}
