package com.sydaren.mobile.impl;

/** Gives the User-Agent header the app sends. */
public interface AgentInterceptor {
    String getUserAgent();
}
