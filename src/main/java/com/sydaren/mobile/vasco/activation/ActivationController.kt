package com.sydaren.mobile.vasco.activation

import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.OnlineActivationState
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.vasco.storage.SecureStorage
import strings.StringTable

interface ActivationController {

    fun resetIfRequired()

    /** The online activation's state kept across its screens, null when none is kept. */
    fun getSavedState(): OnlineActivationState?

    fun saveState(state: OnlineActivationState)

    fun clearState()

    object Holder

    class Impl(
        val storage: SecureStorage,
        val digipassProperties: ResponseSource,
        val userPrefs: UserPrefs,
        val pincodePrefs: PincodePrefs
    ) : ActivationController {
        private var savedState: OnlineActivationState? = null

        override fun getSavedState() = savedState

        override fun saveState(state: OnlineActivationState) {
            savedState = state
        }

        override fun clearState() {
            savedState = null
        }

        override fun resetIfRequired() {
            if (needsActivation()) {
                clearStorage()
                Logger.tree.info(StringTable.get(38921))
            }
        }

        fun clearStorage() {
            try {
                storage.clear()
                // persist follows clear so the emptied state is written out.
                storage.persist()
            } catch (exception: Exception) {
                Logger.tree.error(exception)
            }
        }

        fun isDigipassActive(): Boolean {
            var dpExists = false

            try {
                val digipassStatus = digipassProperties.getStatusByte().toInt()

                // Any non-zero status counts as active; a failed status query leaves the result
                // false.
                if (digipassStatus != 0) {
                    dpExists = true
                }
            } catch (ignored: Exception) {
            }

            return dpExists
        }

        // True when the digipass is active but the activation flow is suspended,
        // or when the stored state cannot be evaluated.
        fun needsActivation(): Boolean {
            val activationStageKey = StringTable.get(38922)
            return try {
                // A stage matching this value returns false before the digipass status is ever
                // queried.
                if (storage.containsKey(activationStageKey) && storage.getString(activationStageKey) == StringTable.get(38923)) {
                    return false
                }

                val wasActivationFlowFinished: Boolean = try {
                    // A failed read counts as an unfinished flow, which together with an active
                    // digipass yields SUSPENDED.
                    storage.getString(activationStageKey) == StringTable.get(38924)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

                val activationFlowStatus = ActivationFlowStatus.fromFlags(isDigipassActive(), wasActivationFlowFinished)

                activationFlowStatus == ActivationFlowStatus.SUSPENDED
            } catch (exception: Exception) {
                // Any other failure reports true, so resetIfRequired clears storage.
                exception.printStackTrace()
                true
            }
        }

        enum class ActivationFlowStatus(
            val isActivated: Boolean,
            val wasActivationFlowFinished: Boolean
        ) {
            ACTIVATED(isActivated = true, wasActivationFlowFinished = true),
            SUSPENDED(isActivated = true, wasActivationFlowFinished = false),
            NOT_ACTIVATED(isActivated = false, wasActivationFlowFinished = false),
            UNDEFINED(isActivated = false, wasActivationFlowFinished = true);

            companion object {
                fun fromFlags(
                    isActivated: Boolean,
                    wasActivationFlowFinished: Boolean
                ): ActivationFlowStatus {
                    // The four entries cover every pair of flags, so this throw is reached only if
                    // an entry is removed.
                    return values().find { status ->
                        status.isActivated == isActivated &&
                                status.wasActivationFlowFinished == wasActivationFlowFinished
                    } ?: throw IllegalStateException(
                        StringTable.get(11542) + isActivated + StringTable.get(11543) + wasActivationFlowFinished + " "
                    )
                }
            }
        }
    }
}
