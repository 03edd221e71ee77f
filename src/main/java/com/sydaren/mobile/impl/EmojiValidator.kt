package com.sydaren.mobile.impl

/** Refuses a text with emoji or other pictographs, which a password typed on the bank's side cannot hold. */
class EmojiValidator : CountDownState.Validator {
    override fun matches(value: String): Boolean = value.codePoints().noneMatch { cp ->
        Character.getType(cp) == Character.OTHER_SYMBOL.toInt() || Character.getType(cp) == Character.SURROGATE.toInt() ||
            cp in 0x1F000..0x1FAFF
    }
}
