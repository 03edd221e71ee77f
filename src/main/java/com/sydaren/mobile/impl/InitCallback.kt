/*
 * Receives the outcome of secure storage setup: a storage handle on success or an SDK exception on
 * failure.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.FragmentActivity

import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException

interface InitCallback {
    fun onStorageReady(secureStorage: SecureStorageHandle)
    fun onStorageError(secureStorageException: SecureStorageSDKException)
    /**
     * May be null, so implementers can report no activity.
     */
    val activity: FragmentActivity?
}
