/*
 * Sealed root of the start screen states, extended by MainScreenState and SyncedState.
 */
package com.sydaren.mobile.ui.start

import com.sydaren.mobile.impl.Keep2

@Keep2
sealed class StartState
