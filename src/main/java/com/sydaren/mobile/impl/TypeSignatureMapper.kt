/*
 * Converts JVM types to and from descriptor strings and builds object types from internal names.
 * toDescriptor and parseDescriptor mirror each other for primitives, void, object and array types,
 * and both recurse into array element types. normalizeType boxes primitives into their wrapper
 * object types.
 */
package com.sydaren.mobile.impl

/**
 * Mapper between JVM types and plain JVM type signatures.
 */
object TypeSignatureMapper : TypeFactory<JvmType> {
    override fun getClassType(): JvmType = createObjectType("java/lang/Class")

    /**
     * Maps each primitive kind one-to-one onto the JvmType primitive constant of the same name.
     */
    override fun fromPrimitive(primitiveType: PrimitiveKind): JvmType = when(primitiveType) {
        PrimitiveKind.BOOLEAN -> JvmType.BOOLEAN
        PrimitiveKind.CHAR -> JvmType.CHAR
        PrimitiveKind.BYTE -> JvmType.BYTE
        PrimitiveKind.SHORT -> JvmType.SHORT
        PrimitiveKind.INT -> JvmType.INT
        PrimitiveKind.FLOAT -> JvmType.FLOAT
        PrimitiveKind.LONG -> JvmType.LONG
        PrimitiveKind.DOUBLE -> JvmType.DOUBLE
    }

    override fun createObjectType(internalName: String): JvmType.Object = JvmType.Object(internalName)

    /**
     * A primitive with no kind stands for void and gives "V". Arrays recurse, so an array of
     * arrays of java/lang/String gives "[[Ljava/lang/String;".
     */
    override fun toDescriptor(type: JvmType): String = when(type) {
        is JvmType.Primitive -> type.primitive?.descriptor ?: "V"
        is JvmType.Object -> "L${type.internalName};"
        is JvmType.Array -> "[" + toDescriptor(type.element)
    }

    /**
     * Boxes a primitive by looking up its wrapper class name. A primitive with no kind (void) and
     * all other types come back unchanged.
     */
    override fun normalizeType(type: JvmType): JvmType {
        if (type is JvmType.Primitive) {
            type.primitive?.let {
                return createObjectType(JvmClassName.byFqName(it.wrapperFqName).internalName)
            }
        }
        return type
    }

    override fun parseDescriptor(representation: String): JvmType {
        // Fast path for primitives - they are "simple" in the sense that they occupy only
        // one character
        assert(representation.isNotEmpty())
        val typeChar = representation[0]

        // Only the first character is checked against each PrimitiveType's descriptor, so "I"
        // yields the INT primitive at once.
        PrimitiveType.values().firstOrNull { it.descriptor[0] == typeChar }?.let {
            return JvmType.Primitive(it)
        }

        return when(typeChar) {
            'V' -> JvmType.Primitive(null)
            '[' -> {
                val elementTypeChar = representation.substring(1)
                // Strips one "[" and parses the rest, so "[I" becomes an array of INT and "[[I"
                // nests twice.
                JvmType.Array(parseDescriptor(elementTypeChar))
            }
            'L' -> {
                assert(representation.endsWith(';'))
                // Drops the leading 'L' and the trailing ';', leaving the internal name, so
                // "Ljava/lang/Class;" gives java/lang/Class.
                val className = representation.substring(1, representation.length - 1)
                JvmType.Object(className)
            }
            else -> {
                val className = representation.substring(1, representation.length - 1)
                JvmType.Object(className)
            }
        }
    }
}
