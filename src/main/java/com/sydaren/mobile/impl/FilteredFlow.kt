/*
 * Wraps a source flow so that collectors receive only auth proof states that pass isAuthValid().
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilteredFlow(
    private val source: Flow<AuthProofState>
) :
    Flow<AuthProofState> {

    /**
     * Each call to collect re-collects the source through a new filter.
     */
    public override suspend fun collect(collector: FlowCollector<AuthProofState>) {
        source.collect(
            AuthProofFilterCollector(collector)
        )
    }
}
