package com.sydaren.mobile.impl

import com.sydaren.mobile.vasco.activation.ActivationController

/**
 * What runs once when the app starts: an activation that was left half done (the Digipass is
 * active but the flow never finished) is wiped, so the user starts it again.
 */
class StartupInitializer(private val activationController: ActivationController) {
    fun initialize() {
        activationController.resetIfRequired()
    }
}
