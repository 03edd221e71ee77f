/*
 * The three outcomes the certificate details screen can be told about: a fetched transaction to
 * act on, an error to show, or a completed certificate update.
 */
package com.sydaren.mobile.ui.fragments.certificatedetails

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.Keep

@Keep
sealed class CertificateDetailsState {

    @Keep
    data class ReceivedTransaction(val webTransaction: LTTransactionPayloadDataResponse) :
        CertificateDetailsState()

    @Keep
    data class Error(val ltError: LTError) : CertificateDetailsState()

    @Keep
    object SuccessState : CertificateDetailsState()
}
