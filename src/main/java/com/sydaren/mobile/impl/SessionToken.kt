package com.sydaren.mobile.impl

/** The session token of the identity services: the public key that [key] holds, as the server gave it. */
data class SessionToken(val key: String)
