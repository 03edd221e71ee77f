/*
 * Writes activation values through one store, then opens a second store on the same in-memory data
 * and reads them back. The second case clears a store and checks which values remain afterwards.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The activation storage keeps its values in the encrypted key-value store and reads them back. */
class SecureSettingsStoreTest {
    @Test
    fun activationValuesSurviveANewStoreOnTheSameData() {
        // Both stores are built on this one data object, so the reopened store can only see what
        // the first store wrote into it.
        val data = MemoryStore()
        SecureStorageFactory.create(Dispatchers.Unconfined, data, null).apply {
            userId = "u-1"
            serialVersion = byteArrayOf(1, 2, 3)
            isFlagThree = true
            partialActivationInfo = ThirdFactorPersistentData("SMS", 1_700_000_000L, "+352 000", 5.0)
        }

        val reopened = SecureStorageFactory.create(Dispatchers.Unconfined, data, null)
        assertEquals("u-1", reopened.userId)
        assertArrayEquals(byteArrayOf(1, 2, 3), reopened.serialVersion)
        assertEquals(true, reopened.isFlagThree)
        assertEquals("+352 000", reopened.partialActivationInfo?.contactInfo)
    }

    /** A cleared store forgets the activation and reads as storage version 2. */
    @Test
    fun clearedStoreKeepsOnlyItsVersion() = runBlocking {
        val store = SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null)
        store.userId = "u-1"

        store.clearStorage()

        assertNull(store.userId)
        // The version survives the clear: the user id reads null while the version still reads 2.
        assertEquals(2, store.version)
    }
}
