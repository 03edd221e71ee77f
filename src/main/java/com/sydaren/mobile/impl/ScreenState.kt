package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.SDKLocalizedException

/** What the signing screen shows: a request running, where to go once it is done, or its error. */
internal data class ScreenState(
    val isLoading: Boolean = false,
    val navigation: ScreenNavigation? = null,
    val error: SDKLocalizedException? = null,
)

/** Where the signing screen goes once the server took the confirmation or the rejection. */
internal sealed class ScreenNavigation {
    data class Confirmed(val data: TransactionData, val receipt: TransactionReceipt) : ScreenNavigation()

    data class Rejected(val data: TransactionData, val receipt: TransactionReceipt) : ScreenNavigation()
}

/** The server's answer to a submitted transaction. */
internal data class TransactionReceipt(val response: String)
