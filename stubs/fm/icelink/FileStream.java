/*
 * Opening empties any existing file. Each write seeks to the end first, so a write16To patch never
 * moves later appends; only the low bytes are kept, so write16(0x12345) writes 0x45, 0x23.
 */
package fm.icelink;

import java.io.IOException;
import java.io.RandomAccessFile;

// Stand-in for fm.icelink.FileStream from the IceLink SDK, which no registry serves: a file written at its end or at a given position; numbers are little-endian. I/O errors are thrown unchecked.
public class FileStream {
    private final RandomAccessFile file;

    public FileStream(String path) throws IOException {
        file = new RandomAccessFile(path, "rw");
        file.setLength(0);
    }

    public void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int index, int length) {
        try {
            file.seek(file.length());
            file.write(bytes, index, length);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write16(int value) {
        write(littleEndian(value, 2));
    }

    public void write32(long value) {
        write(littleEndian(value, 4));
    }

    public void write64(long value) {
        write(littleEndian(value, 8));
    }

    public void write16To(int position, int value) {
        writeAt(position, littleEndian(value, 2));
    }

    public void write32To(int position, long value) {
        writeAt(position, littleEndian(value, 4));
    }

    public void close() throws IOException {
        file.close();
    }

    private void writeAt(int position, byte[] bytes) {
        try {
            file.seek(position);
            file.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] littleEndian(long value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
