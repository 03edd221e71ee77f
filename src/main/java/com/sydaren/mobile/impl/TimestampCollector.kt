/*
 * Records the current time as the last update date and then reloads.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class TimestampCollector(
    private val viewModel: IdentityAttributesViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val now = Date()
        // The date is set before reload() so the reload sees the new time.
        viewModel.lastUpdateDate = now
        viewModel.reload()
    }
}
