package com.sydaren.mobile.impl

@JvmInline
value class TextValue (val value: String) : ValueKeys.Key {

    /**
     * The output is a looked-up prefix, then the raw value, then a closing parenthesis.
     */
    override fun toString(): String = StringTable.StringLookup.get(10867) + value + ")"

    companion object {
        /** Reads back what toString produces: the looked-up prefix and the closing parenthesis come off. */
        fun parse(text: String): TextValue =
            TextValue(text.removePrefix(StringTable.StringLookup.get(10867)).removeSuffix(")"))
    }
}
