package com.sydaren.mobile.impl

abstract class RequestHandler2 {

    /**
     * Empty, so extensions can be declared on RequestHandler2.Companion.
     */
    companion object

    /**
     * Defines how the application processes a request; implementations provide the handling.
     */
    abstract suspend fun handleRequest(request: Request): Any?
}
