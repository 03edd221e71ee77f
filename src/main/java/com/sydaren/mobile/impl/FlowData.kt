package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumSharingHistoryStatus
import java.util.Date

/** One sharing of the wallet as its detail sheet shows it: to whom, when, the shared items' names, its outcome. */
data class FlowData(
    val recipient: String,
    val sharingDate: Date,
    val informations: List<String>,
    val status: LTEnumSharingHistoryStatus?,
)
