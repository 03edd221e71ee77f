package com.sydaren.mobile.impl

/** What the Digipass of the device tells about the activation. */
object DigipassUtils {
    /** A Digipass exists once its status byte is set; a failed query counts as not activated. */
    @JvmStatic
    fun isActivated(digipassProperties: ResponseSource): Boolean =
        try {
            digipassProperties.statusByte.toInt() != 0
        } catch (e: Exception) {
            false
        }
}
