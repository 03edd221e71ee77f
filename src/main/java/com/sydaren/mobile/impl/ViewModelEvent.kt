package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType

/** What the attribute tree screen shows, as [SharingHistoryViewModel] posts it. */
sealed class ViewModelEvent {
    object Loading : ViewModelEvent()

    /** The attribute was refreshed: the screen shows the view model's current state again. */
    object Refresh : ViewModelEvent()

    /** The attribute ([header]), its filters and its sharings ([footer]); [hasMore] while pages remain. */
    data class Content(val header: CellSection, val filters: List<IDKCellType>, val footer: CellSection, val hasMore: Boolean) : ViewModelEvent()

    data class Error(val error: LTError, val entries: CellSection) : ViewModelEvent()

    /** Opens the sharing [item]. */
    data class OpenShare(val item: String, val flowId: FlowType) : ViewModelEvent()

    /** Opens the details of [attribute]. */
    data class OpenAttribute(val attribute: AttributeUIObject) : ViewModelEvent()
}
