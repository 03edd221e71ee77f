package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.identity.models.cells.IDKCellType
import java.util.Date

/** A sharing of the history, as its row shows it. */
typealias ShareHistoryItem = ShareHistoryObject

/** Where a sharing row is shown: among the last shares of the wallet, or in the whole history. */
enum class DisplayType { LAST_5_SHARES, FULL_HISTORY }

/** The rows of a page of the sharing history (dates come in seconds). */
fun toEntries(response: LTIdentityDataSharingHistoryListResponse, displayType: DisplayType): List<IDKCellType.ShareHistory> =
    response.history.map {
        IDKCellType.ShareHistory(
            it.idHistory,
            ShareHistoryObject(
                shareSp = it.requestor,
                sharingDate = Date(it.sharingDate.toLong() * 1000),
                numberOfElement = it.numberOfElement?.toDouble(),
                shareId = it.idHistory,
                status = it.status,
                displayType = displayType,
            )
        )
    }
