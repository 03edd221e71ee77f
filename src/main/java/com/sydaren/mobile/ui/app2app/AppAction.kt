/*
 * One-time commands that App2AppViewModel emits and App2AppActivity.dispatchAction carries out;
 * each subclass holds just the data its UI step needs.
 */
package com.sydaren.mobile.ui.app2app

import android.net.Uri
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.transaction.model.TransactionInfoSign

/**
 * Actions for app-to-app transactions.
 */
@Keep2
internal sealed class AppAction {

    @Keep2
    data class Show(
        val transactionInfoSign: TransactionInfoSign,
        val rejectionMode: RejectionMode,
    ) : AppAction()

    @Keep2
    data object Dismiss : AppAction()

    @Keep2
    data class ReturnData(val uri: Uri) : AppAction()

    @Keep2
    data class Confirmation(val isPositive: Boolean) : AppAction()

    /**
     * When callbackUri is null, dismissing the error leads to the main screen instead of the
     * calling app.
     */
    @Keep2
    data class NetworkError(val ltError: LTError, val callbackUri: Uri?) : AppAction()
}
