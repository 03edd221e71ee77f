package com.sydaren.mobile.api.core.model

import android.util.Base64
import com.sydaren.mobile.impl.oid
import com.sydaren.mobile.impl.oidName
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import l.B

/**
 * PEM certificate helper class.
 *
 * @param pem pem certificate as string.
 * @property certificate x509 certificate.
 */
internal class PemCertificate(pem: kotlin.String) {
    companion object {
        /**
         * Helper object for the key and for the certificate attributes mapping.
         */
        private object AttributeKeys {
            /**
             * The first element of each pair is the key later looked up in subjectOids. The whole
             * list also forms the map given to getName.
             */
            val commonName = B.a(37821) to B.a(37822)
            val email = B.a(37823) to B.a(37824)
            val organization = B.a(37825) to B.a(37826)
            val locality = B.a(37827) to B.a(37828)
            val country = B.a(37829) to B.a(37830)
            val stateOrProvince = B.a(37831) to B.a(37832)

            /**
             * Mapping of all attributes okid and their description.
             */
            val attributeMap = listOf(commonName, email, organization, locality, country, stateOrProvince).toMap()
        }
    }

    /**
     * End of this certificate validty.
     */
    val notAfter: Date
        get() = certificate.notAfter

    /**
     * Beginning of this certificate validity.
     */
    val notBefore: Date
        get() = certificate.notBefore

    /**
     * Organization name of the subject of this certificate.
     */
    val organization: String
        get() = (subjectOids[AttributeKeys.organization.first] ?: B.a(44807))

    /**
     * Email in the certificate.
     */
    val email: String
        get() = (subjectOids[AttributeKeys.email.first] ?: B.a(44812))

    /**
     * The certifcate country name.
     */
    val country: String
        get() = (subjectOids[AttributeKeys.country.first] ?: B.a(44806))

    /**
     * The certificate common name.
     */
    val commonName: String
        get() = (subjectOids[AttributeKeys.commonName.first] ?: B.a(44809))

    /**
     * The certificate locality name.
     */
    val locality: String
        get() = (subjectOids[AttributeKeys.locality.first] ?: B.a(44810))

    /**
     * X509 certificate.
     */
    private val certificate: X509Certificate

    /**
     * Extract the certificate parameter based on their identifier.
     */
    private val subjectOids: Map<String, String> by lazy {
        // Each split entry becomes one key/value pair. If a key repeats, toMap keeps the last
        // value.
        certificate.subjectX500Principal.getName(B.a(34587), AttributeKeys.attributeMap).split(B.a(34589)).map {
            it.oid() to it.oidName()
        }.toMap()
    }

    init {
        // Only input containing the marker gets both replacements. Any other input is decoded as
        // is.
        val formattedPem = if (pem.contains(B.a(44797))) {
            pem.replace(B.a(44798), B.a(44799))
                .replace(B.a(44800), B.a(44801))
        } else {
            pem
        }
        // A null decode result falls back to an empty byte array.
        val decoded = Base64.decode(formattedPem.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP) ?: ByteArray(0)
        val certificateFactory = CertificateFactory.getInstance(B.a(44804))
        // The stream is closed after parsing. A non-X509 result fails the cast, so the constructor
        // throws.
        certificate = ByteArrayInputStream(decoded).use {
            certificateFactory.generateCertificate(it) as X509Certificate
        }
    }
}
