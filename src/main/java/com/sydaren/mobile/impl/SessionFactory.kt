/*
 * Declares how a Session is built from its SessionParams.
 */
package com.sydaren.mobile.impl

interface SessionFactory {
    fun createSession(sessionConfig: SessionParams): Session
}
