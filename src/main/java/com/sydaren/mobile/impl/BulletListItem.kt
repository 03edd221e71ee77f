package com.sydaren.mobile.impl

/**
 * A bullet point together with its indentation level and start.
 *
 * @property bullet the bullet point
 * @property indentationLevel the indentation level
 * @property start the start of this bullet point
 */
@Keep2
data class BulletListItem(
        val bullet: Bullet,
        val indentationLevel: Int,
        val start: Int
) {
    /**
     * Lists bullet, indentationLevel and start in that order, ending with a closing parenthesis.
     */
    override fun toString(): String =
            dch.aa.b(48332) + bullet + dch.aa.b(48333) + indentationLevel + dch.aa.b(48334) + start + ")"

    companion object {
        /**
         * Exposes FLAG to Java as a static field rather than a getter.
         */
        @JvmField
        val FLAG = SpanFlags.DEFAULT
    }
}
