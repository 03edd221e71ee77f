package com.sydaren.mobile.impl

import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.DeviceActivationDataDTO
import com.sydaren.mobile.ui.onlineActivation.device.DeviceType
import com.sydaren.mobile.ui.onlineActivation.device.ReplacementMode

/**
 * How a new mobile device joins the user's devices: it takes a free mobile slot; with none free it
 * replaces the only mobile device, or the user picks which one it replaces.
 */
object ReplacementModeResolver {
    @JvmStatic
    fun modeOf(dto: DeviceActivationDataDTO): ReplacementMode {
        val mobiles = mobiles(dto)
        return when {
            mobiles.size < dto.data.deviceMaxSlot.dpm -> ReplacementMode.ADD_NEW
            mobiles.size == 1 -> ReplacementMode.AUTO_REPLACEMENT
            else -> ReplacementMode.MANUAL_REPLACEMENT
        }
    }

    /** The activation data of the slot of the only mobile device, which the new one takes. */
    @JvmStatic
    fun dataOf(dto: DeviceActivationDataDTO): ActivationData =
        mobiles(dto).single().let { ActivationData(dto.data.orderNumber, dto.data.hash, it.deviceSlotCounter, it.deviceSlotId) }

    private fun mobiles(dto: DeviceActivationDataDTO) = dto.data.deviceList.filter { it.deviceType == DeviceType.MOBILE.alias }
}
