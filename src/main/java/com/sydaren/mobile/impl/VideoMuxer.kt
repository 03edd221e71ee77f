/*
 * Abstracts a muxer that receives MediaFormat tracks and encoded MediaCodec sample buffers, and is
 * configured, started, stopped and released through its methods. The track, write, start and stop
 * calls declare MuxerException.
 */
package com.sydaren.mobile.impl

import android.media.MediaCodec
import android.media.MediaFormat
import androidx.camera.video.internal.muxer.MuxerException
import java.nio.ByteBuffer

internal interface VideoMuxer {
    /**
     * SOURCE retention means this annotation is dropped at compile time and never reaches
     * bytecode.
     */
    @NestedAnnotationMarker
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceOnlyMarker

    companion object
    
    fun setOrientationHint(degrees: Int)
    @Throws(MuxerException::class)
    fun writeSampleData(trackIndex: Int, byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo)
    fun setLocation(latitude: Double, longitude: Double)
    @Throws(MuxerException::class)
    fun addTrack(format: MediaFormat): Int
    fun setCaptureRate(captureFps: Int)
    fun release()
    @Throws(MuxerException::class)
    fun start()
    @Throws(MuxerException::class)
    fun stop()
}
