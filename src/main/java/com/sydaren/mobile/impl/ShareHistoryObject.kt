/*
 * Models one sharing-history entry. displayType and withSeparator can change after creation, and
 * isFullHistory reads displayType on each access, so it follows such changes.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumSharingHistoryStatus
import java.util.Date

data class ShareHistoryObject(
    val shareSp: String,
    val sharingDate: Date,
    val numberOfElement: Double?,
    val shareId: String,
    val status: LTEnumSharingHistoryStatus?,
    var displayType: DisplayType,
    var withSeparator: Boolean = true
) {

    val isFullHistory: Boolean
        get() = displayType == DisplayType.FULL_HISTORY
}
