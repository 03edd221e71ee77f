/*
 * Decides whether torch flash is applied. fromCameraQuirks returns AlwaysEnabledToggle when
 * cameraQuirks.b().a() returns true for TorchFlashRequiredFor3aUpdateQuirk, and NeverEnabledToggle
 * otherwise.
 */
package com.sydaren.mobile.impl

import androidx.camera.camera2.compat.quirk.CameraQuirks
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk

internal interface TorchFlashStrategy {
    fun shouldApplyTorchFlash(): Boolean

    @BindingModule
    abstract class Bindings {
        companion object QuirkSelector {
            fun fromCameraQuirks(cameraQuirks: CameraQuirks): TorchFlashStrategy {
                return if (cameraQuirks.b().a(TorchFlashRequiredFor3aUpdateQuirk::class.java)) AlwaysEnabledToggle
                else NeverEnabledToggle
            }
        }
    }
}
