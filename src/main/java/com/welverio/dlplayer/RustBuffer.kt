package com.welverio.dlplayer

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A byte buffer owned by the native library: capacity, bytes in use, and the data pointer.
 * Buffers are allocated and freed only through the library, which owns their memory.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    // Unsigned on the native side; the JVM holds them as Long.
    @JvmField var capacity: Long = 0

    @JvmField var len: Long = 0

    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /** The bytes in use, big-endian, as the serialized values are laid out. */
    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        internal fun alloc(size: ULong): ByValue {
            val buf = uniffiRustCall { status -> UniffiLib.INSTANCE.ffi_welverio_player_rustbuffer_alloc(size.toLong(), status) }
            if (buf.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
            return buf
        }

        internal fun free(buf: ByValue) {
            uniffiRustCall { status -> UniffiLib.INSTANCE.ffi_welverio_player_rustbuffer_free(buf, status) }
        }
    }
}
