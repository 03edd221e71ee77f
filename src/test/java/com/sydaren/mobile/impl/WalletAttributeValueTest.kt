package com.sydaren.mobile.impl

import com.google.firebase.analytics.FirebaseAnalytics
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A wallet attribute's value opens with its attribute key, under the cipher the attribute names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletAttributeValueTest {
    private val attributeKey = ByteArray(16) { it.toByte() }
    private val ciphers = CipherOperations(Dispatchers.IO, EventTracker(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())))

    private fun open(sealed: ByteArray, key: ByteArray): String? = runBlocking {
        val attribute = DecodingAttribute("n-1_1", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "", "AES/CBC/PKCS5Padding", null, null)
        val payload = EncryptedPayload.RawPayload(sealed)
        val cipher = ciphers.decrypt(payload, attribute.toEncryptedValue(key)) ?: return@runBlocking null
        ciphers.finalizeCipher(payload, cipher)?.let { DecodedAttributeValue.decode(attribute, it).text }
    }

    private val sealed = Cipher.getInstance("AES/CBC/PKCS5Padding")
        .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(attributeKey, "AES"), IvParameterSpec(ByteArray(16))) }
        .doFinal("Jane Doe".toByteArray())

    @Test
    fun theValueOpensToItsText() = assertEquals("Jane Doe", open(sealed, attributeKey))

    @Test
    fun anotherKeyOpensNothing() = assertNull(open(sealed, ByteArray(16) { 7 }))
}
