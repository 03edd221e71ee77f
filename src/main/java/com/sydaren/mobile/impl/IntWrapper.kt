/*
 * Inline Int wrapper whose text ends with the value and a closing parenthesis.
 */
package com.sydaren.mobile.impl

@JvmInline
internal value class IntWrapper(val value: Int) {
    override fun toString(): String {
        return StringTable.shared.text(25623) + value + ")"
    }
}
