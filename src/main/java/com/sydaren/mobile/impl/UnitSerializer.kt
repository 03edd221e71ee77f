/*
 * Hands all Unit serialization to one ObjectSerializer, which also provides the descriptor.
 * deserialize goes through decodeFrom.
 */
package com.sydaren.mobile.impl

@Serializable
internal object UnitSerializer : Serializer<Unit> {

    private val serializer = ObjectSerializer<Unit>(dch.aa.b(36702), Unit)

    fun decodeFrom(decoder: Decoder) {
        // The decoded value is dropped because the only result is Unit.
        serializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: Unit) {
        serializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder) {
        decodeFrom(decoder)
    }

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor
}
