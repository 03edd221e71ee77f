/*
 * Serializes LongBackedValue as a primitive long, converting through fromLong and toLongValue in
 * both directions.
 */
package com.sydaren.mobile.impl

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@SerializerMarker
object UnsignedLongSerializer : KSerializer<LongBackedValue> {
    /**
     * The LONG primitive kind tells formats to expect a single long value, not a structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveDescriptor(dch.aa.b(19138), PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): LongBackedValue = LongBackedValue.fromLong(decoder.decodeLong())

    override fun serialize(encoder: Encoder, value: LongBackedValue) = encoder.encodeLong(value.toLongValue())
}
