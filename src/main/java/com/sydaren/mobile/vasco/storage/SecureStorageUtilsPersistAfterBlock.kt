package com.sydaren.mobile.vasco.storage

import kotlinx.coroutines.withContext

/**
 * Runs [block] on the storage dispatcher, then applies the changes
 */
internal suspend inline fun SecureStorage.persistAfterBlock(crossinline block: (SecureStorage) -> Unit) =
    withContext(dispatcher) {
        // The block's edits are applied together afterwards, still on the storage dispatcher.
        block(this@persistAfterBlock)
        applyEdits()
    }
