/*
 * Declares one JNA structure per native return type, each pairing returnValue with a
 * UniffiRustCallStatus, plus a void form holding only the status. Every structure has a
 * UniffiByValue subclass for passing it as a copy.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer
import com.sun.jna.Structure

// Results that an async foreign call hands back to the native library: the value, then the status.

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI8 : Structure() {
    @JvmField var returnValue: Byte = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    /**
     * Passed as a copy of its fields, not as a pointer.
     */
    internal class UniffiByValue : UniffiForeignFutureStructI8(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU8 : Structure() {
    /**
     * The JVM has no unsigned byte, so u8 sits in a Byte with the same bits: 200 reads here as
     * -56.
     */
    @JvmField var returnValue: Byte = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructU8(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU16 : Structure() {
    /**
     * u16 in a Short: 40000 reads here as -25536.
     */
    @JvmField var returnValue: Short = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructU16(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU32 : Structure() {
    /**
     * u32 in an Int, as with FfiConverterUInt; toUInt() restores the value.
     */
    @JvmField var returnValue: Int = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructU32(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI64 : Structure() {
    @JvmField var returnValue: Long = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructI64(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU64 : Structure() {
    /**
     * u64 in a Long; toULong() recovers values above Long.MAX_VALUE.
     */
    @JvmField var returnValue: Long = 0
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructU64(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructPointer : Structure() {
    /**
     * Nullable, since JNA maps a null native pointer to null.
     */
    @JvmField var returnValue: Pointer? = null
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructPointer(), Structure.ByValue
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructRustBuffer : Structure() {
    /**
     * The buffer struct is embedded whole, not as a pointer, so its capacity, len and data come
     * before callStatus in memory.
     */
    @JvmField var returnValue = RustBuffer.ByValue()
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructRustBuffer(), Structure.ByValue
}

/**
 * No value to return, so only the status is laid out.
 */
@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureStructVoid : Structure() {
    @JvmField var callStatus = UniffiRustCallStatus.ByValue()

    internal class UniffiByValue : UniffiForeignFutureStructVoid(), Structure.ByValue
}
