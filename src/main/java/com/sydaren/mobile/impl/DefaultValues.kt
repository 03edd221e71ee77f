/*
 * Supplies Mode.Default on Mode's companion, which always resolves to Mode.Standard.
 */
package com.sydaren.mobile.impl

val Mode.Companion.Default: Mode
    get() = Mode.Standard
