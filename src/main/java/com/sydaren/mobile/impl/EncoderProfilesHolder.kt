/*
 * Wraps an optional encoder profile set with optional video and audio profiles, plus a shared
 * all-null instance.
 */
package com.sydaren.mobile.impl

internal object EncoderProfilesHolder {
    internal data class EncoderProfiles(
        val encoderProfiles: EncoderProfileSet? = null,
        val videoProfile: EncoderProfileSet.VideoProfile? = null,
        val audioProfile: EncoderProfileSet.AudioProfile? = null
    ) {
        /**
         * Builds the text from decoded table strings placed between the three fields, ending with
         * a closing parenthesis.
         */
        override fun toString(): String =
            StringTable.strings.decode(37216) + encoderProfiles + StringTable.strings.decode(37217) + videoProfile +
                StringTable.strings.decode(37218) + audioProfile + ")"

        companion object {
            val EMPTY = EncoderProfiles()
        }
    }
}
