package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

/** The service provider header of a transaction: no provider, loading, its configuration, or an error. */
sealed class TransactionSPState {
    object Idle : TransactionSPState()

    object Loading : TransactionSPState()

    data class Success(val response: LTSPConfigurationResponse) : TransactionSPState()

    data class Error(val error: LTError) : TransactionSPState()
}
