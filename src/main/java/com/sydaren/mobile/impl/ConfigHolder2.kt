/*
 * Holds one shared SymbolWrapper, built from a string-table entry, as a static field.
 */
package com.sydaren.mobile.impl

class ConfigHolder2 {
    companion object {
        @JvmField
        val config = SymbolWrapper(StringTable.StringLookup.b(7577))

    }
}
