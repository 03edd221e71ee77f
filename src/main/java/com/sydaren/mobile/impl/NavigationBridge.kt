/*
 * Forwards the host's activate and deactivate callbacks to the controller that
 * NavigationControllers returns for this callback.
 */
package com.sydaren.mobile.impl

internal class NavigationBridge : NavigationHost.Callback() {
    override fun onActivated() {
        NavigationControllers.of(this).activate()
    }

    override fun onDeactivated() {
        NavigationControllers.of(this).deactivate()
    }
}
