package com.sydaren.mobile.impl

import strings.StringTable

/**
 * Provides the fundamental authentication mode of the user.
 *
 */
interface AuthenticationModeProvider {

    /**
     * @return the current authentication mode of the user
     */
    fun currentMode(): AuthenticationMode

    /**
     * Default implementation of current authentication mode provider based on the Digipass pops and the secure storage
     *
     * @property mDigipassPops source of the pops response
     * @property secureStorage storage holding the activation state
     */
    class DefaultAuthenticationModeProvider constructor(
        private val mDigipassPops: ResponseSource,
        private val secureStorage: SecureStorage
    ) : AuthenticationModeProvider {

        /**
         * The mode depends only on whether activation is complete, so every failure case lands in
         * the not-fully-activated mode.
         */
        override fun currentMode(): AuthenticationMode = AuthenticationMode.getMode(isFullyActivated())

        // user is fully activated if the pops response counter is 1 and partial activation isn't in progress
        fun isFullyActivated(): Boolean = try {
            mDigipassPops.getResponse().counter == 1 && secureStorage.getActivationState() !=
                    StringTable.get(10406)
        } catch (e: Exception) {
            // Any exception from reading the pops response or the storage is treated as not fully
            // activated, so currentMode never throws from these reads.
            false
        }
    }
}
