/*
 * Hosts the Compose transaction-outcome screen inside a view-based layout by handing a
 * TransactionOutcomeModel to TransactionOutcomeContent.
 */
package com.sydaren.mobile.ui.binding.transaction

import android.content.Context
import android.util.AttributeSet
import com.sydaren.mobile.impl.ComposeViewAnnotation
import com.sydaren.mobile.impl.TransactionOutcomeModel
import com.sydaren.mobile.impl.TransactionOutcomeContent
import com.sydaren.mobile.ui.binding.ComposeViewWrapper

@ComposeViewAnnotation
class ComposeOutcomeViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ComposeViewWrapper(context, attrs, defStyleAttr) {
    
    @Suppress("unused")
    fun setupOutcome(transactionOutcomeModel: TransactionOutcomeModel) {
        // Each call replaces the view's composition, so calling again with a new model redraws the
        // outcome instead of adding more content.
        setContent {
            TransactionOutcomeContent(transactionOutcomeModel = transactionOutcomeModel)
        }
    }
}
