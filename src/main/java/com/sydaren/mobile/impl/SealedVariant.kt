/*
 * A sealed type with two singleton cases; each toString returns a string from StringTable instead
 * of the default data object name.
 */
package com.sydaren.mobile.impl

private sealed class SealedVariant {
    @Keep
    public data object PrimaryVariant : SealedVariant() {
        override fun toString(): String = StringTable.StringLookup.decode(15835)
    }

    @Keep
    public data object SecondaryVariant : SealedVariant() {
        override fun toString(): String = StringTable.StringLookup.decode(15855)
    }
}
