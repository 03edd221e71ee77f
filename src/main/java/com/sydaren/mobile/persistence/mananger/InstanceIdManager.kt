package com.sydaren.mobile.persistence.mananger

import com.sydaren.mobile.impl.InstanceIdEntity
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import strings.StringTable

interface InstanceIdManager {
    /**
     * Get the InstanceId of this device
     */
    fun getInstanceId(): String

    /**
     * Fetch the InstanceId for this device from the secure storage; when it is blank, copy the one stored in Realm
     * into the secure storage first. The InstanceId is then handed to actionWithInstanceId.
     *
     * e.g.
     *
     *  instanceIdManager.fetchInstanceId { instanceId ->
     *          //do something with the instance id
     *          use(instanceId)
     *      }
     */
    fun fetchInstanceId(actionWithInstanceId: (instanceId: String) -> Unit)

    /** Keeps [instanceId], the one the server gave this device, in the secure storage. */
    fun storeInstanceId(instanceId: String)

    @Keep2
    suspend fun clearInstanceIdWithDeactivationSync(synced: Boolean)

    data class Impl(
        private val realm: Realm,
        private val secureStorage: SecureStorage,
        private val userPrefs: UserPrefs,
        private val dispatcher: CoroutineDispatcher
    ) : InstanceIdManager {

        override fun getInstanceId(): String = secureStorage.deviceInstanceID

        override fun fetchInstanceId(actionWithInstanceId: (instanceId: String) -> Unit) {
            val instanceId = secureStorage.deviceInstanceID
            // A non-blank value is handed over right away on the calling thread. Otherwise the
            // value is first copied from Realm, and the callback runs later.
            if (instanceId.isNotBlank()) {
                actionWithInstanceId.invoke(instanceId)
            } else {
                // The copy runs on Realm's background thread, so the callback is deferred to
                // OnSuccess and never runs if the transaction fails.
                realm.executeTransactionAsync(
                    {
                        val query = it.where(InstanceIdEntity::class.java)
                        // findFirst returns null when no entity exists, and the StringTable
                        // fallback is saved instead.
                        val instanceIdEntity = query.findFirst() as InstanceIdEntity?

                        secureStorage.deviceInstanceID =
                            (instanceIdEntity?.instanceId ?: StringTable.get(32499)).trim()
                        // Persisting before OnSuccess means the read-back below sees the saved,
                        // trimmed value rather than the raw Realm value.
                        secureStorage.persist()
                    },

                    Realm.Transaction.OnSuccess {
                        actionWithInstanceId.invoke(secureStorage.deviceInstanceID)
                    }
                )
            }
        }

        override fun storeInstanceId(instanceId: String) {
            secureStorage.deviceInstanceID = instanceId
            secureStorage.persist()
        }

        override suspend fun clearInstanceIdWithDeactivationSync(synced: Boolean) {
            // Removing the key and updating the flag both run on the injected dispatcher, in that
            // order.
            withContext(dispatcher) {
                secureStorage.remove(StringTable.get(32))
                userPrefs.setDeactivationSynced(synced)
            }
        }
    }
}
