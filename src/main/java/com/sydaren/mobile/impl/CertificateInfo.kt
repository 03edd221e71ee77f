package com.sydaren.mobile.impl

import java.util.Date

/** What the certificate screen shows of the device certificate. */
data class CertificateInfo(
    val serialNumber: String,
    val issuer: String,
    val validFrom: String,
    val validTo: String,
    /** Days left before the certificate expires; 0 once it has. */
    val expiry: String,
    val startDate: Date,
    val endDate: Date,
)
