/*
 * Builds a column of text views describing a transaction inside a given LinearLayout. addDetails
 * picks a heading (the title, or the free text when the title is missing or blank), then adds key
 * and value views in list order. Each view comes from createTextView, which styles it from a
 * TransactionText and a Type. Type sets the size and top spacing.
 */
package com.sydaren.mobile.ui.common

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.SydaRenMobile.R
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.model.TransactionText

object TransactionV2DetailsUiBuilder {
    fun addDetails(transaction: Transaction, inflatingParent: LinearLayout) {
        // A blank title is treated like a missing one. If freeText is also null, no heading view
        // is added.
        val title = transaction.title?.takeIf { !it.isBlank() } ?: transaction.freeText

        // Add first title line
        title?.let {
            inflatingParent.addView(createTextView(inflatingParent.context, it, Type.TITLE))
        }

        (transaction.keyValues ?: emptyList()).flatMap { pair ->
            val keyText = if (pair.key.isBlank()) null else createTextView(inflatingParent.context, pair.key, Type.KEY)
            val valueText = if (pair.value.isBlank()) null else createTextView(inflatingParent.context, pair.value, Type.VALUE)

            listOf(keyText, valueText)
        }.filterNotNull().forEach {
            inflatingParent.addView(it)
        }
    }

    enum class Type(
        val textSize: Float,
        val topSpacing: Float
    ) {
        /**
         * Text sizes are in sp, because the TextView.textSize setter uses sp. Spacing is in dp.
         */
        TITLE(24F, 0F),
        KEY(16F, 15F),
        VALUE(18F, 3F)
    }

    fun createTextView(context: Context, transactionText: TransactionText, type: Type): TextView {
        return TextView(context).also { textView ->
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts the dp spacing to pixels for this display and truncates to Int. For
                // example, 15dp at density 2.0 gives 30px.
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    type.topSpacing,
                    context.resources.displayMetrics
                ).toInt()
            }

            textView.gravity = transactionText.textAlignment
            // Makes the gravity set just above drive the alignment, instead of the view's own text
            // alignment.
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            // Inverse text is shown with its characters reversed, so "abc" is shown as "cba".
            textView.text = if (transactionText.isInverse) StringBuilder(transactionText.text).reverse().toString() else transactionText.text
            textView.typeface = transactionText.getTypeface(context)
            textView.textSize = type.textSize
            // A color of -1 means "no color given" and falls back to R.color.text_color. Any other
            // value is used as a color resource id.
            textView.setTextColor(
                ContextCompat.getColor(context, transactionText.color.takeIf { it != -1 } ?: R.color.text_color)
            )
        }
    }
}
