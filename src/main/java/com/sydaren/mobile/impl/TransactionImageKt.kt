/*
 * Turns the base64 transactionImage field of a transaction payload into a Bitmap or a
 * BitmapDrawable.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

internal fun LTTransactionPayloadDataResponse.toBitmapDrawable(context: Context): BitmapDrawable? {
    // Any exception raised while decoding, such as IllegalArgumentException from malformed base64,
    // turns into a null result.
    return try {
        BitmapDrawable(context.resources, decodeTransactionImage())
    } catch (e: Exception) {
        null
    }
}

internal fun LTTransactionPayloadDataResponse.decodeTransactionImage(): Bitmap? {
    val encoded = transactionImage ?: return null
    val bytes = Base64.decode(encoded, Base64.DEFAULT)
    // Returns null when the decoded bytes are not an image format BitmapFactory can read.
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
