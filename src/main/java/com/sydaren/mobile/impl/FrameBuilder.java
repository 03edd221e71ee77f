/*
 * Builds length-prefixed frames in heap ByteBuffers: a 4-byte big-endian total length that counts
 * the 8 header bytes, then 4 tag bytes, then the content. concatBuffers joins buffers without a
 * header. Each put consumes its source buffer up to its limit, and each result is flipped so it
 * reads from position 0.
 */
package com.sydaren.mobile.impl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class FrameBuilder {
    public static ByteBuffer buildFrame(String messageId, List contentBuffers) {
        // The header takes 8 bytes, so contents with 10 and 6 remaining bytes give a frame and
        // length field of 24.
        int requiredSize = 8;

        for(int iBuffer = 0; iBuffer < contentBuffers.size(); ++iBuffer) {
            requiredSize += ((ByteBuffer)contentBuffers.get(iBuffer)).remaining();
        }

        ByteBuffer msg = ByteBuffer.allocate(requiredSize);
        msg.putInt(requiredSize);
        // Only the first 4 UTF-8 bytes of the id are written; an id shorter than 4 bytes makes put
        // throw IndexOutOfBoundsException.
        msg.put(messageId.getBytes(StandardCharsets.UTF_8), 0, 4);

        for(int iBuffer = 0; iBuffer < contentBuffers.size(); ++iBuffer) {
            ByteBuffer content = (ByteBuffer)contentBuffers.get(iBuffer);
            msg.put(content);
        }

        ((Buffer) msg).flip();
        return msg;
    }

    public static ByteBuffer frameWithTag(String tag, ByteBuffer content) {
        return frameBytesWithTag(tag.getBytes(StandardCharsets.UTF_8), content);
    }

    public static ByteBuffer frameBytesWithTag(byte[] tagBytes, ByteBuffer content) {
        ByteBuffer msg = ByteBuffer.allocate(content.remaining() + 8);
        msg.putInt(content.remaining() + 8);
        msg.put(tagBytes, 0, 4);
        msg.put(content);
        ((Buffer) msg).flip();
        return msg;
    }

    public static ByteBuffer concatBuffers(ByteBuffer... buffers) {
        int requiredSize = 0;

        for(ByteBuffer b : buffers) {
            requiredSize += b.remaining();
        }

        ByteBuffer result = ByteBuffer.allocate(requiredSize);

        for(ByteBuffer b : buffers) {
            result.put(b);
        }

        ((Buffer) result).flip();
        return result;
    }
}
