/*
 * Decodes characters from an InputStream through a CharsetDecoder, refilling an array-backed
 * byteBuffer as bytes run out. Callers must set input, decoder and byteBuffer before any read.
 * readChar asks read for two chars so that a decoded pair is not split; it returns the first and
 * keeps the second as pending. read hands out the pending char first and passes the rest to
 * decodeChars, which loops between the decoder and fillBuffer.
 */
package com.sydaren.mobile.impl

import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder

class DecodingStreamReader {
    lateinit var input: InputStream
    lateinit var decoder: CharsetDecoder
    lateinit var byteBuffer: ByteBuffer
    var hasPendingChar: Boolean = false
    var pendingChar: Char = '\u0000'

    /**
     * Returns a char code, or -1 at end of input; a second decoded char is kept in pendingChar for
     * the next call.
     */
    fun readChar(): Int {
        if (this.hasPendingChar) {
            this.hasPendingChar = false
            return pendingChar.code
        }
        val buffer = CharArray(2)
        val readCount = read(buffer, 0, 2)
        if (readCount != -1) {
            if (readCount != 1) {
                if (readCount != 2) {
                    error("Unreachable state: $readCount")
                }
                pendingChar = buffer[1]
                hasPendingChar = true
                return buffer[0].code
            }
            return buffer[0].code
        } else {
            return -1
        }
    }

    fun read(dest: CharArray, offset: Int, length: Int): Int {
        if (length == 0) {
            return 0
        }

        // An offset equal to dest.size is rejected even though length is nonzero here.
        if (offset < 0 || offset >= dest.size || length < 0 || offset + length > dest.size) {
            throw IllegalArgumentException("Unexpected arguments: $offset, $length, ${dest.size}")
        }

        var count = 0
        var position = offset
        var remaining = length

        if (hasPendingChar) {
            dest[position] = pendingChar
            position++
            remaining--
            hasPendingChar = false
            if (remaining == 0) {
                return 1
            }
            count = 1
        }

        // A single free slot goes through readChar, so if two chars are decoded the second one
        // waits as pending.
        if (remaining == 1) {
            val char = readChar()
            return if (char == -1) {
                if (count == 0) -1 else count
            } else {
                dest[position] = char.toChar()
                count + 1
            }
        }

        val decoded = decodeChars(dest, position, remaining)
        // If a pending char was copied and decoding then hits end of input, only that 1 is
        // reported, not 1 + (-1).
        return if (decoded == -1 && count > 0) count else count + decoded
    }

    fun decodeChars(dest: CharArray, offset: Int, length: Int): Int {
        val charBuffer = CharBuffer.wrap(dest, offset, length)
        var buffer = charBuffer

        // slice restarts positions at 0, so buffer.position() counts decoded chars; e.g. offset 3,
        // length 5 gives a 5-char view.
        if (buffer.position() != 0) {
            buffer = charBuffer.slice()
        }

        var endOfInput = false

        while (true) {
            val result = decoder.decode(byteBuffer, buffer, endOfInput)
            if (result.isUnderflow) {
                // Underflow with room left means the decoder needs more bytes.
                if (endOfInput || !buffer.hasRemaining()) {
                    break
                }
                if (fillBuffer() >= 0) {
                    continue
                }

                // No more data available, but input is closed
                endOfInput = true
                if (buffer.position() != 0 || byteBuffer.hasRemaining()) {
                    // Let the decoder flush what is left as end of input
                    decoder.reset()
                    continue
                }
                break
            } else {
                if (result.isOverflow) {
                    // Overflow means dest is full.
                    break
                }
                result.throwException()
            }
        }

        if (endOfInput) {
            decoder.reset()
        }

        // Zero chars decoded is reported as -1.
        return if (buffer.position() == 0) -1 else buffer.position()
    }

    /**
     * compact moves unread bytes to the front, the stream fills the space after them, and flip
     * makes all of them readable again.
     */
    fun fillBuffer(): Int {
        byteBuffer.compact()
        try {
            val limit = byteBuffer.limit()
            val position = byteBuffer.position()
            val remaining = if (position <= limit) limit - position else 0
            val bytesRead = input.read(
                byteBuffer.array(),
                byteBuffer.arrayOffset() + position,
                remaining
            )
            // The finally block still flips byteBuffer before the negative end-of-stream value is
            // returned.
            if (bytesRead < 0) return bytesRead
            (byteBuffer as Buffer).position(position + bytesRead)
        } finally {
            (byteBuffer as Buffer).flip()
        }
        return byteBuffer.remaining()
    }
}
