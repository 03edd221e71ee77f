/*
 * A TorchFlashStrategy whose shouldApplyTorchFlash check returns true on every call.
 */
package com.sydaren.mobile.impl

object AlwaysEnabledToggle : TorchFlashStrategy {
    override fun shouldApplyTorchFlash(): Boolean = true
}
