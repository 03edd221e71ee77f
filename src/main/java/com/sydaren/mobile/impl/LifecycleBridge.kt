/*
 * Forwards initialize to onEnter on getData(), skipping null, and forwards release to onExit on
 * requireData().
 */
package com.sydaren.mobile.impl

@Keep
class LifecycleBridge : StateHolder2() {
    public override fun initialize() {
        val currentData = getData()
        if (currentData != null) {
            currentData.onEnter()
        }
    }

    public override fun release() {
        val currentData = requireData()
        if (currentData != null) {
            currentData.onExit()
        }
    }
}
