/*
 * Serializes TextValue as a single string primitive, written from its string form and read back
 * through TextValue.parse.
 */
package com.sydaren.mobile.impl

@Serializable2
@SerializerMarker
object TextValueSerializer : KSerializer<TextValue> {

    override val descriptor: SerialDescriptor = NamedPrimitiveDescriptor(dch.aa.b(2615), PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TextValue = TextValue.parse(decoder.decodeString())


    override fun serialize(encoder: Encoder, value: TextValue) {
        encoder.encodeString("$value")
    }
}
