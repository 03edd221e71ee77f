/*
 * Supplies a fallback style marker and a factory that ignores both arguments and returns
 * StyleDefaults.create().
 */
package com.sydaren.mobile.impl

@Keep2
object ThemeDefaults {
    @Keep2
    object StyleFallback : StyleRegistryItem

    @JvmField val factory: StyleFactory =
        StyleFactory { _, _ -> StyleDefaults.create() }
}
