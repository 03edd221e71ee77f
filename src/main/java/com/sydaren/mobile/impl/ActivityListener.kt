package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.PasscodeCodeException

/**
 * What a screen hands up to its host: a passcode (Digipass secret) error, which the host shows
 * and acts on (blocked secret, wrong tries).
 */
interface ActivityListener {
    fun onPasscodeError(e: PasscodeCodeException)
}
