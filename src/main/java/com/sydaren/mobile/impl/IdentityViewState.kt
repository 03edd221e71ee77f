package com.sydaren.mobile.impl

import android.view.View
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.identity.models.cells.IDKCellType

/** What the wallet screen shows, as [IdentityAttributesViewModel] posts it. */
sealed class IdentityViewState {
    object Loading : IdentityViewState()

    /** The sections loaded so far; [isLastPage] once the backend has no further property. */
    data class Loaded(val items: List<CellSection>, val isLastPage: Boolean) : IdentityViewState()

    /** A call failed; the sections already loaded stay on screen. */
    data class Error(val error: LTError, val items: List<CellSection>) : IdentityViewState()

    /** The user has no wallet yet. */
    data class Intro(val shouldShowInfo: Boolean) : IdentityViewState()

    /** The wallet is being imported. */
    object Disconnected : IdentityViewState()

    /** The session ended: nothing is shown. */
    object Empty : IdentityViewState()

    object AppBlocked : IdentityViewState()

    /** The help about the wallet. */
    object ShowInfo : IdentityViewState()

    /** An identity transaction to sign. */
    data class TransactionPayload(val request: LTTransactionPayloadDataResponse) : IdentityViewState()

    data class FilterToggled(val showAll: Boolean) : IdentityViewState()

    data class FilterRefresh(val refreshId: String) : IdentityViewState()

    /** Opens the details of [attribute], [sharedView] being the row it grows from. */
    data class Attribute(val attribute: IDKCellType.Attribute, val sharedView: View) : IdentityViewState()

    /** Opens a sharing of the history. */
    data class ShareEntry(val shareEntry: IDKCellType.ShareHistory, val sharedView: View) : IdentityViewState()
}
