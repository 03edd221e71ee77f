/*
 * Returns value cast to sr2; any other js2 goes to eq3.c with a table string.
 */
package com.sydaren.mobile.impl

fun castOrFail(value: js2): sr2 {
    return value as? sr2
        ?: eq3.c(
            StringTable.StringLookup.b(
                20781,
            ),
        )
}
