/*
 * Serializes a key-value entry as a two-element structure, reading the key and value out of the
 * entry and rebuilding entries through BundlePair.of.
 */
package com.sydaren.mobile.impl

@Serializable2
class PairEntrySerializer<K, V>(
    keySerializer: TypeSerializer<K>,
    valueSerializer: TypeSerializer<V>
) : AbstractPairSerializer<K, V, AnnotationWithTargets<K, V>>(keySerializer, valueSerializer) {

    /**
     * The descriptor lists its elements as first and second, in that order, each taking the
     * descriptor of the key or value serializer.
     */
    override val descriptor: ElementDescriptor = SerialDescriptorFactory.create(
        StringTable.decode(24818),
        arrayOf<ElementDescriptor>()
    ) { builder ->
        buildDescriptor(keySerializer, valueSerializer, builder)
    }

    override fun keyOf(entry: AnnotationWithTargets<K, V>): K {
        return entry.key()
    }

    override fun valueOf(entry: AnnotationWithTargets<K, V>): V {
        return entry.value()
    }

    override fun createEntry(key: K, value: V): AnnotationWithTargets<K, V> {
        return BundlePair.of(key, value)
    }

    companion object {
        private fun buildDescriptor(
            keySerializer: TypeSerializer<*>,
            valueSerializer: TypeSerializer<*>,
            builder: SerialDescriptorBuilder
        ) {
            builder.element("first", keySerializer.descriptor)
            builder.element("second", valueSerializer.descriptor)
        }
    }
}
