package com.sydaren.mobile.impl

import android.content.Context
import android.content.ContextWrapper
import okio.BufferedSource

/** ZIP local file header magic bytes. */
internal val ZIP_LOCAL_HEADER: ByteArray = byteArrayOf(0x50, 0x4B, 0x03, 0x04)

internal fun String.endsWithKnownSuffix(): Boolean =
    endsWith(StringTable.StringLookup.get(13280)) || endsWith(StringTable.StringLookup.get(13281))

/**
 * Compares the first four bytes with the ZIP local header without consuming them.
 */
internal fun BufferedSource.isZipSource(): Boolean = startsWithMagic(this, ZIP_LOCAL_HEADER)

/**
 * Walks the `baseContext` chain, at most 20 levels deep, and returns the first
 * context that is a [HostComponent], or null.
 */
internal fun Context.findActivityContext(): HostComponent? {
    var current: Context = this
    var depth = 0
    // Stops after 20 steps. A context that is not a ContextWrapper and not a HostComponent throws
    // ClassCastException.
    while (depth++ < 20 && current !is HostComponent) {
        current = (current as ContextWrapper).baseContext
    }
    return current as? HostComponent
}

/** Checks if a BufferedSource starts with the given magic byte sequence using peek. */
internal fun startsWithMagic(inputSource: BufferedSource, magic: ByteArray): Boolean = try {
    // The peeked source reads ahead without advancing inputSource.
    val peeked = inputSource.peek()
    // Stops at the first mismatching byte. A source shorter than the magic throws EOFException,
    // which yields false.
    magic.all { b -> peeked.readByte() == b }.also { matches ->
        if (matches) peeked.close()
    }
} catch (e: NoSuchMethodError) {
    // NoSuchMethodError is an Error, not an Exception, so it needs its own catch.
    false
} catch (e: Exception) {
    false
}
