/*
 * A callback with separate paths for a successful CallbackResult and a thrown error.
 */
package com.sydaren.mobile.impl

interface ResultCallback {
    fun onResult(result: CallbackResult)

    fun onError(throwable: Throwable)
}
