/*
 * Builds serializer lookups by class. single factories handle plain classes, and multi factories
 * handle classes with type arguments. Each has a twin whose result is wrapped as nullable, and
 * serializerFor and serializerWithArgs pick between the twins by isNullable.
 */
package com.sydaren.mobile.impl

internal val serializerFactory = single {
    createSerializer(it)
}

internal val nullableSerializerFactory = single {
    serializerForNullable(it)
}

/**
 * Type-argument serializers are resolved against an empty registry. The !! throws if that
 * resolution returns null, and the classifier lambda reads args[0], so evaluating it needs at
 * least one argument.
 */
internal val listSerializerFactory = multi { clazz: ClassRef<*>, args: List<SimpleKotlinType> ->
    val fromTypes = SerializerLookup.serializersFor(emptyRegistry(), args, true)!!
    SerializerLookup.find(clazz, fromTypes) { args[0].classifier }
}

/**
 * Parametrized serializer lookup whose result is wrapped as nullable.
 */
internal val nullableListFactory = multi { clazz: ClassRef<*>, args: List<SimpleKotlinType> ->
    val fromTypes = SerializerLookup.serializersFor(emptyRegistry(), args, true)!!
    SerializerLookup.find(clazz, fromTypes) { args[0].classifier }
        ?.nullable
}


/**
 * Tries a registered serializer first, then a ClassSerializer for serializable classes, and
 * returns null when neither applies.
 */
private fun createSerializer(it: ClassRef<*>): ValueSerializer<*>? =
    SerializerLookup.findRaw(it)
        ?: if (it.isSerializable()) ClassSerializer(it) else null

private fun serializerForNullable(it: ClassRef<*>): ValueSerializer<*>? =
    (SerializerLookup.findRaw(it)
        ?: if (it.isSerializable()) ClassSerializer(it) else null)?.nullable


internal fun serializerFor(clazz: ClassRef<*>, isNullable: Boolean): ValueSerializer<*>? = if (isNullable) {
    nullableSerializerFactory.create(clazz)
} else {
    serializerFactory.create(clazz)
}

internal fun serializerWithArgs(clazz: ClassRef<*>, args: List<SimpleKotlinType>, isNullable: Boolean): Any? = if (isNullable) {
    nullableListFactory.create(clazz, args)
} else {
    listSerializerFactory.create(clazz, args)
}
