/*
 * Serializes UnsignedByte as an inline value over a plain byte: the descriptor wraps Byte's
 * serializer, and both directions pass through encodeInline or decodeInline with it, writing or
 * reading the wrapped data field.
 */
package com.sydaren.mobile.impl

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable2
internal object ByteSerializer : KSerializer<UnsignedByte> {
    override val descriptor: SerialDescriptor = inlineDescriptor(
        decode(22540),
        Byte.serializer()
    )

    override fun deserialize(decoder: Decoder) = UnsignedByte(decoder.decodeInline(descriptor).decodeByte())
    override fun serialize(encoder: Encoder, value: UnsignedByte) =
        encoder.encodeInline(descriptor).encodeByte(value.data)
}
