/*
 * Serializes unsigned byte arrays one element at a time through the base array serializer, which
 * uses the builder, empty and size hooks defined here. Writing converts each element with toByte,
 * and reading passes each decoded byte to the UnsignedByte constructor before appending it to the
 * builder.
 */
package com.sydaren.mobile.impl

@ExperimentalSerializationMarker
@PublishedMarker
@UnsignedTypesMarker
object UByteArraySerializer :
    ArraySerializerBase<UnsignedByte, UnsignedByteArray, UnsignedByteArrayBuilder>(UnsignedByte.serializer()),
    ValueSerializer<UnsignedByteArray> {

    override fun writeContent(encoder: ElementEncoder, content: UnsignedByteArray, size: Int) {
        // Only the first size elements are encoded, each at its own index in the descriptor.
        for (i in 0 until size) {
            encoder.encodeInlineElement(descriptor, i).encodeByte(content[i].toByte())
        }
    }

    override fun UnsignedByteArray.toBuilder(): UnsignedByteArrayBuilder = UnsignedByteArrayBuilder(this)

    override fun empty(): UnsignedByteArray = UnsignedByteArray(0)

    override fun UnsignedByteArray.collectionSize(): Int = size

    override fun readElement(
        decoder: ElementDecoder,
        index: Int,
        builder: UnsignedByteArrayBuilder,
        checkIndex: Boolean
    ) {
        builder.append(UnsignedByte(decoder.decodeInlineElement(descriptor, index).decodeByte()))
    }
}
