/*
 * Exception that carries an integer error code and an optional underlying cause.
 */
package com.cyvevex.digipass.sdk.utils.securestorage

class SecureStorageSDKException(
    val errorCode: Int,
    override val cause: Throwable? = null
) : Exception() {
    companion object
}
