package com.sydaren.mobile.impl

/** Told when the session key of the API session changes (stored, refreshed or dropped), to persist it. */
interface JwtChangeListener {
    fun onJwtChanged(session: LtSession)
}
