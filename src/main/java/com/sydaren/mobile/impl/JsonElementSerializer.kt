/*
 * Reads and writes JsonElement values under one sealed polymorphic descriptor that lists five
 * named element descriptors. Decoding is handed entirely to the JSON decoder taken from the given
 * decoder. Encoding first calls verify on the encoder, then picks the primitive, object or array
 * serializer from the value's runtime type.
 */
package com.sydaren.mobile.impl

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@SerializerApi
object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor: SerialDescriptor =
        SerialDescriptorFactory.buildSerialDescriptor(dch.aa.b(45494), PolymorphicKind.SEALED) {
            element("JsonPrimitive", defer { getJsonPrimitiveDescriptor() })
            element("JsonNull", defer { getJsonNullDescriptor() })
            element("JsonLiteral", defer { getJsonLiteralDescriptor() })
            element("JsonObject", defer { getJsonObjectDescriptor() })
            element("JsonArray", defer { getJsonArrayDescriptor() })
        }

    fun getJsonPrimitiveDescriptor(): SerialDescriptor = JsonPrimitiveSerializer.descriptor
    fun getJsonNullDescriptor(): SerialDescriptor = JsonNullSerializer.descriptor
    fun getJsonLiteralDescriptor(): SerialDescriptor = JsonLiteralSerializer.descriptor
    fun getJsonObjectDescriptor(): SerialDescriptor = JsonObjectSerializer.descriptor
    fun getJsonArrayDescriptor(): SerialDescriptor = JsonArraySerializer.descriptor

    override fun deserialize(decoder: Decoder): JsonElement = asJsonDecoder(decoder).decodeJsonElement()


    override fun serialize(encoder: Encoder, value: JsonElement) {
        // verify runs before any branch writes, so its check applies to every encode call.
        verify(encoder)

        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }
}
