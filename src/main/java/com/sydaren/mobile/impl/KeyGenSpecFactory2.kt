/*
 * Builds a keystore key spec builder from KeyGenSpecFactory, then adds two settings: user
 * authentication is always required, and invalidatedByBiometric decides whether enrolling a new
 * biometric invalidates the key.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.security.keystore.KeyGenParameterSpec

class KeyGenSpecFactory2(
  private val context: Context,
  val alias: String,
  val invalidatedByBiometric: Boolean,
  private val requireAuth: Boolean
) {

  fun createKeySpecBuilder(): KeyGenParameterSpec.Builder {

    val keySpecFactory = KeyGenSpecFactory(context, alias, requireAuth)
    val keyStoreProvider = keySpecFactory.createBuilder()
    // Set to true whatever requireAuth is; requireAuth only reaches the base factory.
    keyStoreProvider.setUserAuthenticationRequired(true)
    keyStoreProvider.setInvalidatedByBiometricEnrollment(invalidatedByBiometric)

    return keyStoreProvider
  }
}
