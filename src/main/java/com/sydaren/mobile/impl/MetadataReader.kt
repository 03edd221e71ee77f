/*
 * Reads the Kotlin @Metadata annotation on the value's runtime class and parses d1 and d2 into a
 * name resolver and a FunctionProto. It then deserializes those into a DeserializedFunction,
 * wrapped as a ReflectedFunction. It returns null when the class has no @Metadata or when d1 is
 * empty.
 */
package com.sydaren.mobile.impl

import kotlin.Metadata

fun readMetadataScope(valueType: ValueType): ReflectedFunction? {
    val annotation = valueType::class.java.getAnnotation(Metadata::class.java) ?: return null
    val rawData: Array<String> = annotation.d1.takeIf<Array<String>> { it.isNotEmpty() } ?: return null
    val strings = annotation.d2
    val labeled = ProtoReader.readFunctionData(rawData, strings)
    // These casts assume readFunctionData returns a name resolver first and a FunctionProto
    // second.
    val nameResolver = labeled.first as ProtoNameResolver
    val classProto = labeled.second as ProtoTypes.FunctionProto
    val nullableJvmMetadataVersion = MetadataVersionInfo(
        annotation.mv,
        (annotation.xi and 8) != 0
    )
    val klass = valueType::class.java
    val mapFunc = DeserializationUtil.deserialize(
            klass,
        NamedSource.instance,
            classProto,
            nameResolver,
            TypeTableWrapper(classProto.typeTable),
            nullableJvmMetadataVersion,
            DescriptorFunction
    ) as DeserializedFunction
    return ReflectedFunctionImpl(EmptyContainer.instance, mapFunc)
}
