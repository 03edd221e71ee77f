package com.sydaren.mobile.impl

@Injectable
class ActivationStatusChecker(
    private val secureStorage: SecureStorage,
    private val digipassProperties: ResponseSource,
) : Checkable {
    override fun isEnabled(): Boolean {
        // True only when Digipass is ready and activation is complete.
        return isDigipassReady(digipassProperties) && secureStorage.activationState() == "activation_complete"
    }
}
