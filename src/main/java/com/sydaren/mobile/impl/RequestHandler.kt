package com.sydaren.mobile.impl

internal interface RequestHandler {

    /**
     *  @return a [ResponseData], or null when this handler gives none for [request]
     */
    fun process(request: RequestContext, fragment: PropertyDescriptor): ResponseData?

    object NoOpRequestHandler : RequestHandler {
        // Declines every request, so callers get null and must handle it as no response.
        override fun process(request: RequestContext, fragment: PropertyDescriptor): ResponseData? {
            return null
        }
    }
}
