/*
 * Holds optional lists of domain entries and certificates read from XML by Simple XML, each list
 * built from inline repeated elements.
 */
package com.sydaren.mobile.impl

import org.simpleframework.xml.ElementList

@ith
data class CertificateConfig(
    @param:ElementList(entry = "DomainEntry", required = false, inline = true)
    @field:ElementList(entry = "DomainEntry", required = false, inline = true)
    val domains: List<DomainEntry>?,
    @param:ElementList(entry = "Certificate", required = false, inline = true)
    @field:ElementList(entry = "Certificate", required = false, inline = true)
    val roots: List<Certificate>?
) {
    /**
     * A null list prints as the text null.
     */
    override fun toString(): String =
        dch.aa.b(42268) + domains + dch.aa.b(42269) + roots + dch.aa.b(42270)
}
