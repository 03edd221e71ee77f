package com.sydaren.mobile.impl

/**
 * Boolean flags read once from system properties.
 * A property that is missing or cannot be read counts as false.
 */
public object SystemPropertyFlags {

    private val isFirstFlag: Boolean = runCatching {
        // Only the text "true", in any letter case, turns a flag on; a null property yields false.
        System.getProperty(StringTable.StringDecoder.decode(24705)).toBoolean()
    }.getOrNull() ?: false
    private val isSecondFlag: Boolean = runCatching {
        System.getProperty(StringTable.StringDecoder.decode(24706)).toBoolean()
    }.getOrNull() ?: false
    private val isThirdFlag: Boolean = runCatching {
        System.getProperty(StringTable.StringDecoder.decode(24707)).toBoolean()
    }.getOrNull() ?: false

    /**
     * Values are fixed when the object is initialised; later property changes go unseen.
     */
    public fun getIsFirstFlag(): Boolean = isFirstFlag
    public fun getIsSecondFlag(): Boolean = isSecondFlag
    public fun getIsThirdFlag(): Boolean = isThirdFlag
}
