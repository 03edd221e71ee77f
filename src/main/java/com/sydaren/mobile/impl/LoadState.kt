/*
 * Models a load as either Loaded, with cell sections and a flag, or the singleton Empty. Empty
 * compares equal by type and has a fixed hash.
 */
package com.sydaren.mobile.impl

sealed class LoadState {
    data class Loaded(
        val cells: List<CellSection>,
        val transactionContainOptional: Boolean
    ) : LoadState()

    object Empty : LoadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Empty) return false
            return true
        }

        override fun hashCode(): Int = 1933369998

        override fun toString() = StringTable.StringLookup.lookup(21223)
    }
}
