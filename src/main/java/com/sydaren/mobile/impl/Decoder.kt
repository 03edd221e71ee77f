/*
 * Declares a decoder that reads a structure one element at a time, using its descriptor and the
 * element's index to choose among typed reads. Reads cover primitives, strings, inline values and
 * nested serializable values, and the structure is closed with endStructure.
 */
package com.sydaren.mobile.impl

interface Decoder {
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): InlineDecoder

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    /**
     * A nullable variant of decodeSerializableElement: the deserializer itself may yield null, and
     * the previous value is passed in with the same nullable type.
     */
    fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    val serializersModule: SerializersModule

    fun endStructure(descriptor: SerialDescriptor)

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    /**
     * Defaults to false, so by default implementations don't report that elements can be read in
     * plain order without asking decodeElementIndex.
     */
    fun decodeSequentially(): Boolean = false

    /**
     * Defaults to -1 for implementations that don't report a collection size up front.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    companion object
}
