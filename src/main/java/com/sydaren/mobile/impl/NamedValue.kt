package com.sydaren.mobile.impl

sealed class NamedValue(override val name: Name) : ValueSource {
    companion object {
        /**
         * Creates a [NamedValue] with the proper value class wrapper for the given value type
         */
        fun create(value: Any, name: Name): NamedValue =
            when {
                // Checked in order. Anything that matches no branch, such as a String, number or
                // IntArray, becomes a PrimitiveValue, because only Array<*> counts as an array.
                value.javaClass.isEnumClass() -> EnumValue(name, value as Enum<*>)
                value is Annotation -> AnnotationValue(name, value)
                value is Array<*> -> ArrayValue(name, value)
                value is Class<*> -> ClassValue(name, value)
                else -> PrimitiveValue(name, value)
            }
    }
}
