/*
 * Single-method factory that builds a JsonTypeAdapter from a session context and options.
 */
package com.sydaren.mobile.impl;

public interface SessionFactory {
    JsonTypeAdapter createSession(SessionContext context, SessionOptions options);
}
