/*
 * Looks up a codec's capabilities for one MIME type at construction, so each instance holds both
 * the codec info and those capabilities.
 */
package com.sydaren.mobile.impl

import android.media.MediaCodecInfo

import androidx.camera.video.internal.encoder.InvalidConfigException

internal abstract class CodecInfoHolder @Throws(InvalidConfigException::class) constructor(
    codecInfo: MediaCodecInfo,
    mime: String,
) : CodecInfo {
    val codecInfo: MediaCodecInfo
    val capabilities: MediaCodecInfo.CodecCapabilities

    init {
        this.codecInfo = codecInfo
        capabilities = try {
            codecInfo.getCapabilitiesForType(mime)
        } catch (e: RuntimeException) {
            throw InvalidConfigException(dch.aa.b(16365) + mime, e)
        }
    }
}
