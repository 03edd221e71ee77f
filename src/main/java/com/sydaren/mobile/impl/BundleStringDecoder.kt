/*
 * Reads Kotlin-serialization-style values out of an Android Bundle, one element at a time.
 * decodeElementIndex walks the descriptor and sets elementKey to the current element's name. Each
 * decodeX call then reads BundleHelper.root(savedState) at that key, so every value read must
 * follow the index call that selects it. Nested structures get a new decoder over the sub-bundle
 * stored at the current key, which keeps elementIndex per structure.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

internal class BundleStringDecoder(private val savedState: Bundle, private val config: BundleConfig) :
    BaseDecoder() {

    override val serializersModule: SerializerRegistry
        get() = config.serializerRegistry()
    /**
     * Position of the next descriptor element to inspect. It is never reset, so one decoder
     * instance walks one structure once.
     */
    private var elementIndex = 0
    /**
     * Key used by reads made before decodeElementIndex has picked any element name.
     */
    private var elementKey = StringTable.StringLookup.get(40899)
    val key: String
        get() = elementKey

    val bundle: Bundle
        get() = savedState

    override fun decodeString(): String {
        return BundleHelper.getString(BundleHelper.root(savedState), key)
    }

    override fun decodeNotNullMark(): Boolean {
        return !BundleHelper.isNull(BundleHelper.root(savedState), key)
    }

    /**
     * Bytes are stored as ints and narrowed, keeping the low 8 bits: a stored 300 (0x12C) decodes
     * as 44 (0x2C).
     */
    override fun decodeByte(): Byte {
        return BundleHelper.getInt(BundleHelper.root(savedState), key).toByte()
    }

    /**
     * With a non-empty current key, the structure lives in a nested bundle under that key and gets
     * its own decoder. With an empty key, this decoder reads the structure itself.
     */
    override fun beginStructure(descriptor: ElementDescriptor): StructureDecoder {
        return if (key != "") {
            BundleStringDecoder(BundleHelper.getBundle(BundleHelper.root(savedState), key), config)
        } else {
            this
        }
    }

    override fun decodeInt(): Int {
        return BundleHelper.getInt(BundleHelper.root(savedState), key)
    }

    override fun decodeEnum(enumDescriptor: ElementDescriptor): Int {
        return BundleHelper.getInt(BundleHelper.root(savedState), key)
    }

    override fun decodeLong(): Long {
        return BundleHelper.getLong(BundleHelper.root(savedState), key)
    }

    /**
     * Lists and maps take their size from the bundle's collection size, and other structures from
     * the descriptor's element count. An optional element is skipped when its name is absent from
     * the bundle, while a required one is returned even when missing. With three elements where
     * the second is optional and absent, calls return 0, then 2, then -1.
     */
    override fun decodeElementIndex(descriptor: ElementDescriptor): Int {
        val size = if (descriptor.kind() == StructureKinds.LIST || descriptor.kind() == StructureKinds.MAP) {
            BundleHelper.getCollectionSize(BundleHelper.root(savedState))
        } else {
            descriptor.elementsCount()
        }
        while (elementIndex < size) {
            val name = descriptor.getElementName(elementIndex)
            val isOptional = descriptor.isElementOptional(elementIndex)

            // The index is advanced before the check so skipped elements are never revisited;
            // elementIndex - 1 is therefore the index just accepted.
            elementIndex++

            if (!isOptional || BundleHelper.containsKey(BundleHelper.root(savedState), name)) {
                elementKey = name
                return elementIndex - 1
            }
        }
        return -1
    }


    override fun decodeShort(): Short {
        return BundleHelper.getInt(BundleHelper.root(savedState), key).toShort()
    }

    override fun decodeFloat(): Float {
        return BundleHelper.getFloat(BundleHelper.root(savedState), key)
    }

    override fun decodeDouble(): Double {
        return BundleHelper.getDouble(BundleHelper.root(savedState), key)
    }

    /**
     * A non-null result from decodeOrNull wins. Otherwise primitive descriptors are read straight
     * from the bundle at the current key, and any other descriptor goes to the base decoder.
     */
    override fun decodeSerializableValue(deserializer: ValueDeserializer<*>): Any? {
        val nullable = SerializationHelper.decodeOrNull(this, deserializer)

        if (nullable != null) {
            return nullable
        }

        val descriptor = deserializer.descriptor
        val v: Any? = when (descriptor) {
            PrimitiveDescriptors.string() -> BundleHelper.getStringValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.long() -> BundleHelper.getLongValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.int() -> BundleHelper.getIntValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.boolean() -> BundleHelper.getBooleanValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.float() -> BundleHelper.getFloatValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.double() -> BundleHelper.getDoubleValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.char() -> BundleHelper.getCharValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.short() -> BundleHelper.getShortValue(BundleHelper.root(savedState), key)
            PrimitiveDescriptors.byte() -> BundleHelper.getByteValue(BundleHelper.root(savedState), key)
            else -> {
                return super.decodeSerializableValue(deserializer)
            }
        }
        return v
    }

    override fun decodeBoolean(): Boolean {
        return BundleHelper.getBoolean(BundleHelper.root(savedState), key)
    }

    override fun decodeChar(): Char {
        return BundleHelper.getChar(BundleHelper.root(savedState), key)
    }
}
