/*
 * Handles an object singleton as an empty structure. serialize opens and closes the structure
 * without writing anything. deserialize only checks that the input holds no elements, then returns
 * the stored instance. The descriptor is built on its first read, so annotations set by the
 * secondary constructor are in place before it is built.
 */
package com.sydaren.mobile.impl

import kotlinx.serialization.SerializationException

/*
 * `object` declaration serializer
 *
 * Note: This serializer writes nothing.
 * Note: The contents of `object` are not included in descriptor.
 */
@Serializable2
internal class ObjectSerializer<T>(
    serialName: String,
    private val objectInstance: Any
) : ValueSerializer<T> {
    var classAnnotations: List<Annotation> = CollectionUtils2.emptyList()

    /**
     * PUBLICATION mode lets several threads build the descriptor at once, but only the first
     * finished value is kept.
     */
    private val lazyDescriptor = LazyFactory.createWithMode(LazyThreadSafetyMode.PUBLICATION) {
        SerialDescriptorFactory.build(serialName, StructureKinds.ObjectKind) {
            this.setAnnotations(classAnnotations)
        }
    }

    constructor(serialName: String, objectInstance: Any, classAnnotations: Array<Annotation>) : this(serialName, objectInstance) {
        this.classAnnotations = ArrayUtils.toList(classAnnotations)
    }

    override val descriptor: ElementDescriptor
        get() = lazyDescriptor.value

    override fun deserialize(decoder: ValueDecoder): T {
        val input = decoder.beginStructure(descriptor)
        // Any index other than -1 (the end of the structure) means the input carries a field, and
        // it is rejected.
        if (!input.decodeSequentially()) {
            while (true) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break
                    else -> throw SerializationException("Unexpected index $index")
                }
            }
        }
        input.endStructure(descriptor)
        return objectInstance as T
    }

    override fun serialize(encoder: ValueEncoder, value: T) {
        val output = encoder.beginStructure(descriptor)
        output.endStructure(descriptor)
    }
}
