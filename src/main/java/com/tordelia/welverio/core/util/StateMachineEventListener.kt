/*
 * Listener for named state transitions, entries and exits, redeclaring each StateMachineObserver
 * callback as abstract.
 */
package com.tordelia.welverio.core.util

import com.welverio.dlplayer.StateMachineObserver

interface StateMachineEventListener : StateMachineObserver {
    class Holder
    override fun onTransition(previousState: String, newState: String)
    override fun onStateEntered(enteringState: String)
    override fun onStateExit(leavingState: String)
}
