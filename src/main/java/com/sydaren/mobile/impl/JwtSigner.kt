/*
 * Produces a signed JWT string: the header and body models are serialized to JSON through
 * JsonMapper's Moshi adapters, each UTF-8 encoded as unpadded URL-safe Base64 and joined by a dot,
 * and the result is signed with an HMAC whose algorithm comes from the key. sign runs both steps;
 * encodeUnsignedToken and hmacSignature can also be called on their own.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import com.sydaren.mobile.api.generated.models.LTJWTBody
import com.sydaren.mobile.api.generated.models.LTJWTHeader
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class JwtSigner(val header: LTJWTHeader, val body: LTJWTBody, val jwtSigningKey: SecretKeySpec) {

    /**
     * Encode the JWT token without the signature
     * e.g. `eyJhbGciOi.eyJleHAUpisw8`
     */
    fun encodeUnsignedToken() = buildString {
        append(
            (Base64.encode(
                JsonMapper.moshi.adapter(LTJWTHeader::class.java).toJson(header).toByteArray(StandardCharsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            ) ?: ByteArray(0)).toString(Charsets.UTF_8)
        )
        append('.')
        append(
            (Base64.encode(
                JsonMapper.moshi.adapter(LTJWTBody::class.java).toJson(body).toByteArray(StandardCharsets.UTF_8),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            ) ?: ByteArray(0)).toString(Charsets.UTF_8)
        )
    }


    fun sign(): String? {
        val unsignedToken = encodeUnsignedToken()
        // The MAC covers exactly the dotted header.body string and becomes the third segment; any
        // failure inside hmacSignature makes the whole result null.
        return hmacSignature(unsignedToken)?.let {
            "$unsignedToken.$it"
        }
    }

    fun hmacSignature(data: String): String? {
        return try {
            // The key's algorithm name, for example "HmacSHA256", selects the MAC; an unknown name
            // or an unusable key throws and is caught below, giving null.
            val mac = Mac.getInstance(jwtSigningKey.algorithm)
            mac.init(jwtSigningKey)
            val digest = mac.doFinal(data.toByteArray(StandardCharsets.UTF_8))
            // you have to remove the padding as well as all linebreaks!
            (Base64.encode(digest ?: ByteArray(0), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) ?: ByteArray(0)).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

}
