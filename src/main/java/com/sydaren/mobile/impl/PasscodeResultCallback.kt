/*
 * Forwards passcode dialog results to a SecretInput.Listener: an unblocked code goes out as a
 * PINCODE secret, a blocked one as a PasscodeCodeException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.error.exceptions.PasscodeCodeException

@ith
@nvk
class PasscodeResultCallback(private val listener: SecretInput.Listener) : NumericPadDialogFragment.Listener<PasscodeResult> {

	/**
	 * Keeps onDismissed from reporting cancel once a result arrived.
	 */
	private var received: Boolean = false

	override fun onResult(data: PasscodeResult) {
		received = true
		if (!data.isBlocked) {
			listener.onSecretEntered(SecretInput.Type.PINCODE, data.code)
		} else {
			listener.onError(PasscodeCodeException(ErrorCode.WRONG_DIGIPASS_SECRET_BLOCKED, 0, data.detail))
		}
	}

	override fun onDismissed() {
		if (!received) {
			listener.onCancel()
		}
	}
}
