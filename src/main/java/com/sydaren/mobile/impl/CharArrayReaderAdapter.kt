/*
 * Passes each read straight to delegate, which must be set before the first read.
 */
package com.sydaren.mobile.impl

class CharArrayReaderAdapter : CharReader {
    lateinit var delegate: DecodingStreamReader

    override fun read(buffer: CharArray, bufferOffset: Int, count: Int): Int {
        return this.delegate.read(buffer, bufferOffset, count)
    }
}
