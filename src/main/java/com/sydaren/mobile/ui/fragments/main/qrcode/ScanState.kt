/*
 * Single-value effect that tells the home fragment to start scanning.
 */
package com.sydaren.mobile.ui.fragments.main.qrcode

import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.SessionItem

@Keep2
sealed class ScanState : SessionItem() {
    @Keep2
    data object Idle : ScanState()
}
