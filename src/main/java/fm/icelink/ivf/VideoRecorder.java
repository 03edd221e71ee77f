package fm.icelink.ivf;

import fm.icelink.DataBuffer;
import fm.icelink.Encoding;
import fm.icelink.VideoBuffer;
import fm.icelink.vp8.Utility;

import strings.StringTable;

/**
 * Represents an IVF video recorder.
 */
public class VideoRecorder extends fm.icelink.VideoRecorder {
  
  /**
   * Initializes a new instance of the {@link fm.icelink.ivf.VideoRecorder} class.
   * @param path The path of the output file.
   */
  public VideoRecorder(String path) {
    super(path);
  }
  
  private int __clockRate;
  private int __width;
  private int __height;
  private int __frameCount;
  private volatile boolean __keyFrameWritten;
  
  /**
   * Updates the header of the output file.
   */
  @Override
  public void doUpdateHeader() {
    // The size and clock rate come from the first key frame, and the frame count is known only
    // when the file ends, so these fields are patched in place rather than written with the
    // header.
    super.getFileStream().write16To(12, __width);
    super.getFileStream().write16To(14, __height);
    super.getFileStream().write32To(16, __clockRate);
    super.getFileStream().write32To(24, __frameCount);
  }

  /**
   * Writes the header of the output file.
   */
  @Override
  public void doWriteHeader() {
    // The size, clock rate and frame count written here as zero are filled in later by
    // doUpdateHeader.
    super.getFileStream().write(Encoding.getUtf8().getBytes(StringTable.get(18887)));
    super.getFileStream().write16(0);
    super.getFileStream().write16(32);
    super.getFileStream().write(Encoding.getUtf8().getBytes(StringTable.get(18888)));
    super.getFileStream().write16(0);
    super.getFileStream().write16(0);
    super.getFileStream().write32(0L);
    super.getFileStream().write32(1L);
    super.getFileStream().write32(0L);
    super.getFileStream().write32(0L);
  }
  
  /**
   * Write a VP8 encoded buffer to the IVF file.
   * @param buffer The VP8 encoded buffer.
   * @param timestamp The timestamp of the encoded buffer.
   * @return true if the buffer was successfully written; otherwise false.
   */
  @Override
  public boolean doWrite(VideoBuffer buffer, long timestamp) {
    // Only the first key frame sets the clock rate and size; later key frames with other
    // dimensions do not change them.
    if (!__keyFrameWritten
      && Utility.isKeyFrame(buffer.getDataBuffers()[0])) {
      __clockRate = buffer.getFormat().getClockRate();
      __width = Utility.deriveWidth(buffer.getDataBuffers()[0]);
      __height = Utility.deriveHeight(buffer.getDataBuffers()[0]);
      __keyFrameWritten = true;
    }

    DataBuffer dataBuffer = buffer.getDataBuffer();

    // Frames before the first key frame are dropped and return false, so the file always starts on
    // a key frame.
    if (__keyFrameWritten) {
      // Each record is a 4-byte length, an 8-byte timestamp and the payload; a 1000-byte frame
      // takes 1012 bytes.
      super.getFileStream().write32(dataBuffer.getLength());
      super.getFileStream().write64(timestamp);
      super.getFileStream().write(
        dataBuffer.getData(),
        dataBuffer.getIndex(),
        dataBuffer.getLength());
      __frameCount++;
      return true;
    }
    return false;
  }
}
