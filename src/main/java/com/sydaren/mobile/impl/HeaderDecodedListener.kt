/*
 * Forwards ImageDecoder's header-decoded event, with decoder, info and source unchanged, to a
 * settable callback.
 */
package com.sydaren.mobile.impl

import android.graphics.ImageDecoder
import android.graphics.ImageDecoder.ImageInfo
import android.graphics.ImageDecoder.OnHeaderDecodedListener
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
class HeaderDecodedListener : OnHeaderDecodedListener {
    /**
     * Assign before decoding starts; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var callback: AccessorFunction
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageInfo, source: ImageDecoder.Source) {
        callback(decoder, info, source)
    }
}
