/*
 * Splits a byte stream into fixed-size chunks and writes each filled chunk to a DerStreamWriter
 * through OctetStringValue2.encode. On close it writes any partial chunk and then calls
 * owner.writeEnd(). The sink, buffer and owner fields start unset and must be assigned before the
 * first write, and the buffer length sets the chunk size.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.OutputStream;

public class ByteStreamWriter extends EncodingGenerator {

    public class ChunkedOutputStream extends OutputStream {
        public DerStreamWriter sink;

        public byte[] buffer;
        public int count;
        public ByteStreamWriter owner;

        @Override
        public void write(int i) throws IOException {
            // The same buffer array is refilled after each encode, so one chunk is written each
            // time count reaches buffer.length.
            buffer[count++] = (byte) i;
            if (count == buffer.length) {
                OctetStringValue2.encode(sink, buffer);
                count = 0;
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            while (len > 0) {
                // Example: with a buffer length of 1000, count 900 and len 250, the loop copies
                // 100 bytes and encodes the full chunk, then copies the last 150 bytes and stops
                // with count 150.
                int size = Math.min(len, buffer.length - count);
                System.arraycopy(b, off, buffer, count, size);
                count += size;
                if (count < buffer.length) {
                    break;
                }
                OctetStringValue2.encode(sink, buffer);
                count = 0;
                off += size;
                len -= size;
            }
        }

        @Override
        public void close() throws IOException {
            // The partial chunk is copied to an exact-length array so the stale bytes past count
            // in the reused buffer are not encoded.
            if (count != 0) {
                byte[] b = new byte[count];

                System.arraycopy(buffer, 0, b, 0, count);
                OctetStringValue2.encode(sink, b);
            }

            owner.writeEnd();
        }
    }
}
