package fm.liveswitch;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Stand-in for the LiveSwitch SDK's byte buffer (no registry serves the SDK): a window (index, length)
// on a byte array, with reads and writes of whole bytes, multi-byte numbers (big-endian unless set to
// little-endian) and bit fields. Offsets are relative to the window; bit offsets count from the most
// significant bit. Buffers are not pooled: free() and tryKeep() leave the memory to the garbage collector.
public class DataBuffer {
    private final byte[] data;
    private final int index;
    private final int length;
    private boolean littleEndian;

    protected DataBuffer(byte[] data, int index, int length, boolean littleEndian) {
        this.data = data;
        this.index = index;
        this.length = length;
        this.littleEndian = littleEndian;
    }

    public static DataBuffer allocate(int length) {
        return new DataBuffer(new byte[length], 0, length, false);
    }

    public static DataBuffer wrap(byte[] data) {
        return new DataBuffer(data, 0, data.length, false);
    }

    public static DataBuffer wrap(byte[] data, int index, int length) {
        return new DataBuffer(data, index, length, false);
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public boolean getLittleEndian() {
        return littleEndian;
    }

    public void setLittleEndian(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    public void free() {
    }

    public void tryKeep() {
    }

    /** A view on part of this buffer; it shares the bytes. */
    public DataBuffer subset(int offset, int length) {
        return new DataBuffer(data, index + offset, length, littleEndian);
    }

    public byte[] toArray() {
        return Arrays.copyOfRange(data, index, index + length);
    }

    public byte[] toBytes() {
        return toArray();
    }

    public int read8(int offset) {
        return data[index + offset] & 0xFF;
    }

    public int read16(int offset) {
        return (int) readNumber(offset, 2);
    }

    public int read24(int offset) {
        return (int) readNumber(offset, 3);
    }

    public long read32(int offset) {
        return readNumber(offset, 4);
    }

    public boolean read1(int offset, int bitOffset) {
        return readBits(offset, bitOffset, 1) == 1;
    }

    public int read16Signed(int offset) {
        return (short) read16(offset);
    }

    public int read2(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 2);
    }

    public int read4(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 4);
    }

    public int read14(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 14);
    }

    public int read20(int offset, int bitOffset) {
        return (int) readBits(offset, bitOffset, 20);
    }

    public String readUtf8String(int offset, int length) {
        return new String(data, index + offset, length, StandardCharsets.UTF_8);
    }

    public void write8(int value, int offset) {
        data[index + offset] = (byte) value;
    }

    public void write16(int value, int offset) {
        writeNumber(value, offset, 2);
    }

    public void write24(int value, int offset) {
        writeNumber(value, offset, 3);
    }

    public void write32(long value, int offset) {
        writeNumber(value, offset, 4);
    }

    public void write16Signed(int value, int offset) {
        writeNumber(value & 0xFFFF, offset, 2);
    }

    public void write1(boolean value, int offset, int bitOffset) {
        writeBits(value ? 1 : 0, offset, bitOffset, 1);
    }

    public void write2(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 2);
    }

    public void write4(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 4);
    }

    public void write5(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 5);
    }

    public void write14(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 14);
    }

    public void write20(int value, int offset, int bitOffset) {
        writeBits(value, offset, bitOffset, 20);
    }

    public void writeBytes(byte[] bytes, int offset) {
        System.arraycopy(bytes, 0, data, index + offset, bytes.length);
    }

    /** Copies the whole of buffer into this one at offset. */
    public void write(DataBuffer buffer, int offset) {
        System.arraycopy(buffer.data, buffer.index, data, index + offset, buffer.length);
    }

    private long readNumber(int offset, int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | read8(offset + (littleEndian ? count - 1 - i : i));
        }
        return value;
    }

    private void writeNumber(long value, int offset, int count) {
        for (int i = 0; i < count; i++) {
            write8((int) (value >>> (8 * (count - 1 - i))), offset + (littleEndian ? count - 1 - i : i));
        }
    }

    private long readBits(int offset, int bitOffset, int count) {
        long value = 0;
        for (int bit = bitOffset; bit < bitOffset + count; bit++) {
            value = (value << 1) | ((read8(offset + bit / 8) >> (7 - bit % 8)) & 1);
        }
        return value;
    }

    private void writeBits(int value, int offset, int bitOffset, int count) {
        for (int i = 0; i < count; i++) {
            int bit = bitOffset + i;
            int mask = 1 << (7 - bit % 8);
            int b = read8(offset + bit / 8);
            b = ((value >> (count - 1 - i)) & 1) != 0 ? b | mask : b & ~mask;
            write8(b, offset + bit / 8);
        }
    }
}
