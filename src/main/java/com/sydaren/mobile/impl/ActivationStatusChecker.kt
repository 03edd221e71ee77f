package com.sydaren.mobile.impl

import strings.StringTable

@Injectable
class ActivationStatusChecker(
    private val secureStorage: SecureStorage,
    private val digipassProperties: ResponseSource,
) : Checkable {
    override fun isEnabled(): Boolean {
        // True only when Digipass is ready and activation is complete.
        return isDigipassReady(digipassProperties) && secureStorage.activationState() == StringTable.get(10405)
    }
}

/** A Digipass exists on this device when its status byte is set (0 when none is stored or it can't be read). */
private fun isDigipassReady(digipassProperties: ResponseSource): Boolean = digipassProperties.getStatusByte().toInt() != 0
