package com.sydaren.mobile.impl

/** Reads the pinned hosts of the security configuration's `Pinning` element. */
object PinningUtils {
    fun entries(pinning: CertificateConfig): List<DomainEntry>? = pinning.domains

    fun host(entry: DomainEntry): String = entry.host.orEmpty()

    /** The pin of the host's key, as OkHttp's certificate pinner takes it ("sha256/…"). */
    fun hash(entry: DomainEntry): String = entry.hash.orEmpty()
}
