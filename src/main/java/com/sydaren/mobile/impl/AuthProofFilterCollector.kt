/*
 * Passes an auth proof state on to the wrapped collector only when isAuthValid() is true; other
 * states are dropped.
 */
package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.FlowCollector

public class AuthProofFilterCollector(
    private val downstream: FlowCollector<AuthProofState>
) :
    FlowCollector<AuthProofState> {

    public override suspend fun emit(value: AuthProofState) {
        if (value.isAuthValid()) {
            downstream.emit(value)
        }
    }
}
