/*
 * Turns the PEM text of a certificate response into an X509Certificate. From it, the code reads
 * either the fields the certificate screen shows or the parts of the subject's name. Each public
 * reading method runs parse again on response.pem, so each call decodes the certificate afresh.
 * Text that is not Base64 makes Base64.decode throw IllegalArgumentException, and bytes that are
 * not X.509 make the factory throw CertificateException; neither is caught here.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import org.bouncycastle.asn1.x500.style.BCStyle
import com.sydaren.mobile.api.core.model.PemCertificate
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** Reads the PEM certificate the backend returns. */
object CertificateMapper {

    internal fun toPem(response: LTCertificateDataResponse): PemCertificate = PemCertificate(response.pem)

    fun toCertificateInfo(response: LTCertificateDataResponse): CertificateInfo {
        val certificate = parse(response.pem)
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        // toDays truncates: a notAfter 36 hours ahead gives 1. An expired certificate gives a
        // negative difference, which is clamped to 0.
        val daysLeft = TimeUnit.MILLISECONDS.toDays(certificate.notAfter.time - Date().time).coerceAtLeast(0)
        // The serial is printed in uppercase hex, so 255 becomes FF. The issuer is the principal's
        // RFC 2253 string.
        return CertificateInfo(
            serialNumber = certificate.serialNumber.toString(16).uppercase(),
            issuer = certificate.issuerX500Principal.name,
            validFrom = format.format(certificate.notBefore),
            validTo = format.format(certificate.notAfter),
            expiry = daysLeft.toString(),
            startDate = certificate.notBefore,
            endDate = certificate.notAfter,
        )
    }

    /** The subject of the certificate the activation received. */
    data class Subject(val organization: String, val commonName: String, val country: String, val locality: String, val email: String)

    fun map(response: LTCertificateDataResponse): Subject {
        /**
         * The subject is re-read as a BouncyCastle X500Name so that its name parts can be looked
         * up by attribute OID.
         */
        val name = org.bouncycastle.asn1.x500.X500Name.getInstance(parse(response.pem).subjectX500Principal.encoded)
        /**
         * Takes the first value of the first RDN of that type. An absent attribute gives an empty
         * string, not null.
         */
        fun part(type: org.bouncycastle.asn1.ASN1ObjectIdentifier) =
            name.getRDNs(type).firstOrNull()?.first?.value?.toString().orEmpty()
        return Subject(part(BCStyle.O), part(BCStyle.CN), part(BCStyle.C), part(BCStyle.L), part(BCStyle.EmailAddress))
    }

    /** The PEM text with or without its BEGIN/END lines. */
    private fun parse(pem: String): X509Certificate {
        // Lines that start with five dashes, the BEGIN and END markers, are dropped, and the
        // Base64 lines are joined into one string.
        val body = pem.lines().filterNot { it.startsWith("-----") }.joinToString("")
        val der = Base64.decode(body, Base64.DEFAULT)
        return CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(der)) as X509Certificate
    }
}
