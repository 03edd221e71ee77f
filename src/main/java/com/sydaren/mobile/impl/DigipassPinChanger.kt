package com.sydaren.mobile.impl

import com.cyvevex.digipass.sdk.obfuscated.l

/** The result of a PIN change: 0 on success, with the new dynamic vector as [output]. */
class DigipassPinChangeResponse(val returnCode: Int, val output: ByteArray)

/** Changes the PIN that protects the Digipass secret of the activation. */
object DigipassPinChanger {
    fun changePin(
        staticVector: ByteArray,
        dynamicVector: ByteArray,
        oldPin: ByteArray,
        oldPinLength: Int,
        newPin: ByteArray,
        newPinLength: Int,
        fingerprint: String,
    ): DigipassPinChangeResponse {
        val result = l.a(staticVector, dynamicVector, oldPin, oldPinLength, newPin, newPinLength, fingerprint)
        return DigipassPinChangeResponse(result.returnCode, result.payload ?: ByteArray(0))
    }
}
