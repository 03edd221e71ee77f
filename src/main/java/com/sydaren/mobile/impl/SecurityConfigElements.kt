package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList

/** `<Salts value="..."/>`: the salt of the device fingerprint. */
@Keep
data class FingerprintInfo(
    @field:Attribute(name = "value", required = false)
    @param:Attribute(name = "value", required = false)
    private val value: String?
) {
    fun value() = value
}

/** `<TrustedAnchors useSystemCertificates="..."><Certificate name="..."/>...</TrustedAnchors>` */
@Keep
data class TrustConfig(
    @field:Attribute(name = "useSystemCertificates", required = false)
    @param:Attribute(name = "useSystemCertificates", required = false)
    val useSystemCertificates: Boolean?,
    @field:ElementList(entry = "Certificate", required = false, inline = true)
    @param:ElementList(entry = "Certificate", required = false, inline = true)
    val customCertificates: List<Certificate>?
)

/** `<Certificate name="..."/>`: a certificate kept as a raw resource of that name. */
@Keep
data class Certificate(
    @field:Attribute(name = "name", required = false)
    @param:Attribute(name = "name", required = false)
    val name: String?
)

/** `<DomainEntry host="..." hash="..."/>`: a pinned host and the hash of its key. */
@Keep
data class DomainEntry(
    @field:Attribute(name = "host", required = false)
    @param:Attribute(name = "host", required = false)
    val host: String?,
    @field:Attribute(name = "hash", required = false)
    @param:Attribute(name = "hash", required = false)
    val hash: String?
)
