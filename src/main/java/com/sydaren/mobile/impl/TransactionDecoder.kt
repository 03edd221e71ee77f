/*
 * Parses the decrypted display data with DisplayPackageParser and builds a new Transaction from
 * it. The title, when present, is added centred, and the display type picks which body is filled.
 * Each piece goes through text(), which maps its colour and gravity with TransactionMapper and
 * keeps its size, style and position.
 */
package com.sydaren.mobile.impl

import android.view.Gravity
import com.sydaren.mobile.vasco.model.Pair
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.model.TransactionText

/** Turns the decrypted display data of a transaction message into a [Transaction]. */
object TransactionDecoder {
    fun decode(data: String): Transaction {
        val display = DisplayPackageParser.parse(data)
        return Transaction().apply {
            display.title?.let { title = text(it, Gravity.CENTER) }
            // Type 0 fills the key-value rows. Type 1 puts the free text in centred. Type 2 puts
            // the navigation text in the same free-text slot but at the start. Any other type
            // leaves only the title.
            when (display.displayType) {
                0 -> keyValues = display.keyValues.map {
                    // Keys are given the start as their default side and values the end, so each
                    // row reads as a left label with a right value.
                    Pair(text(it.first as DisplayText, Gravity.START), text(it.second as DisplayText, Gravity.END))
                }
                1 -> display.freeText?.let { freeText = text(it, Gravity.CENTER) }
                2 -> display.navigationText?.let { freeText = text(it, Gravity.START) }
            }
            setShowData(true)
        }
    }

    /**
     * The default gravity is handed to TransactionMapper.toGravity together with the text's own
     * gravity.
     */
    private fun text(text: DisplayText, defaultGravity: Int) = TransactionText(
        text.text, text.size, text.styleAttribute, text.yPosition,
        TransactionMapper.toResId(text.colour), TransactionMapper.toGravity(text.gravity, defaultGravity)
    )
}
