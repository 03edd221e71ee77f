/*
 * Stores CharSequence arrays as string arrays in bundle state, under the encoder's or decoder's
 * current key.
 */
package com.sydaren.mobile.impl

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSequenceArraySerializer : KSerializer<Array<CharSequence>> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(dch.aa.b(22660))

    override fun serialize(encoder: Encoder, value: Array<CharSequence>) {
        // Any other encoder fails this require with IllegalArgumentException, so no other format
        // is supported.
        require(encoder is BundleEncoder) { encodeErrorMessage(descriptor.serialName, encoder) }
        BundleWriter(encoder.savedState).encodeStringArray(encoder.key, value)
    }

    override fun deserialize(decoder: Decoder): Array<CharSequence> {
        // Decoding likewise demands a BundleStringDecoder, whose savedState and key locate the
        // array.
        require(decoder is BundleStringDecoder) { decodeErrorMessage(descriptor.serialName, decoder) }
        return BundleHelper(decoder.savedState).decodeStringArray(decoder.key)
    }
}
