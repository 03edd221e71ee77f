/*
 * Extends StreamBase with seeking to an offset and a readiness check.
 */
package com.sydaren.mobile.impl

interface SeekableStream : StreamBase {

    fun seekTo(offset: Long)

    fun isReady(): Boolean

}
