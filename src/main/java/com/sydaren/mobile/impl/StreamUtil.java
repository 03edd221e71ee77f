/*
 * Adapts a ByteBuffer to an InputStream by reading one byte at a time from its current position.
 * Base and Nothing are empty helpers, and Nothing offers a shared instance.
 */
package com.sydaren.mobile.impl;

import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class StreamUtil {

    /**
     * A helper with no functionality.
     */
    public abstract static class Base {
    }

    public final static class Nothing extends Base {
        public static final Nothing INSTANCE = new Nothing();
    }

    /**
     * An InputStream abstraction that encapsulates a ByteBuffer.
     */
    public static class ByteBufferInputStream extends InputStream {
        public ByteBuffer buffer;

        @Override
        public int read() {
            byte value;
            try {
                value = buffer.get();
            } catch (BufferUnderflowException e) {
                // The relative get throws once no bytes remain, and that is reported as end of
                // stream (−1).
                return -1;
            }
            // Masking turns byte −1 into 255, so a data byte is never mistaken for end of stream.
            return 0x000000FF & ((int) value);
        }
    }
}
