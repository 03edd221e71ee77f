/*
 * Two states for the PIN screen: the default, or an entered PIN held as raw bytes.
 */
package com.sydaren.mobile.ui.flowlogin.pincode

import com.sydaren.mobile.impl.Keep2

@Keep2
sealed class PinCodeStep {
    @Keep2
    object DefaultStep : PinCodeStep()

    @Keep2
    class PinCodeEntryStep(val pincode: ByteArray) : PinCodeStep()
}
