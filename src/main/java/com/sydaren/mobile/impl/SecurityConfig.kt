package com.sydaren.mobile.impl

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element

/**
 * Security configuration data object (DTO)
 *
 * This data-class holds the security configuration read from an xml
 * document. Nullable values indicate that the given information was not
 * present in the loaded document.
 *
 * @property allowClearText `allowClearText` attribute
 * @property backwardCompatibleOldTls `backwardCompatibleOldTls` attribute
 * @property certificateRevocation `certificateRevocation` attribute
 * @property modernTls `modernTls` attribute
 * @property orelyConfigInsecure `orelyConfigInsecure` attribute
 * @property staticVector `StaticVector` element
 * @property application `Application` element
 * @property salts `Salts` element
 * @property agentSecret `AgentSecret` element
 * @property commonBackupKey `CommonBackupKey` element
 * @property trustedAnchors `TrustedAnchors` element
 * @property pinning `Pinning` element
 */
@Keep2
data class SecurityConfig(
    @field:Attribute(name = "allowClearText", required = false)
    @param:Attribute(name = "allowClearText", required = false) val allowClearText: Boolean?,
    @field:Attribute(name = "backwardCompatibleOldTls", required = false)
    @param:Attribute(name = "backwardCompatibleOldTls", required = false) val backwardCompatibleOldTls: Boolean?,
    @field:Attribute(name = "certificateRevocation", required = false)
    @param:Attribute(name = "certificateRevocation", required = false) val certificateRevocation: Boolean?,
    @field:Attribute(name = "modernTls", required = false)
    @param:Attribute(name = "modernTls", required = false) val modernTls: Boolean?,
    @field:Attribute(name = "orelyConfigInsecure", required = false)
    @param:Attribute(name = "orelyConfigInsecure", required = false) val orelyConfigInsecure: Boolean?,
    @field:Element(name = "StaticVector", required = false)
    @param:Element(name = "StaticVector", required = false) val staticVector: ValueElement?,
    @field:Element(name = "Application", required = false)
    @param:Element(name = "Application", required = false) val application: IndexHolder?,
    @field:Element(name = "Salts", required = false)
    @param:Element(name = "Salts", required = false) val salts: FingerprintInfo?,
    @field:Element(name = "AgentSecret", required = false)
    @param:Element(name = "AgentSecret", required = false) val agentSecret: ValueHolder?,
    @field:Element(name = "CommonBackupKey", required = false)
    @param:Element(name = "CommonBackupKey", required = false) val commonBackupKey: ValueElement?,
    @field:Element(name = "TrustedAnchors", required = false)
    @param:Element(name = "TrustedAnchors", required = false) val trustedAnchors: TrustConfig?,
    @field:Element(name = "Pinning", required = false)
    @param:Element(name = "Pinning", required = false) val pinning: CertificateConfig?,
) {
    // Only toString is replaced. equals, hashCode and copy stay the generated data-class versions
    // over all twelve properties. The constructor parameters carry the same names as the fields,
    // so the parser can map each parsed attribute or element to its argument. required = false
    // lets an absent entry arrive as null.
    override fun toString(): String {
        // Fields are printed in declaration order between fixed label pieces fetched by index. A
        // field that was absent from the document prints as "null", so absent and present entries
        // stay distinguishable.
        return dch.aa.b(45346) + allowClearText + dch.aa.b(45347) + backwardCompatibleOldTls + dch.aa.b(45348) +
                certificateRevocation + dch.aa.b(45349) + modernTls + dch.aa.b(45350) + orelyConfigInsecure +
                dch.aa.b(45351) + staticVector + dch.aa.b(45352) + application + dch.aa.b(45353) + salts +
                dch.aa.b(45354) + agentSecret + dch.aa.b(45355) + commonBackupKey + dch.aa.b(45356) + trustedAnchors +
                dch.aa.b(45357) + pinning + dch.aa.b(45358)
    }
}
