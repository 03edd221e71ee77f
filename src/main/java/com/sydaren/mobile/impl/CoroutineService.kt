/*
 * Adapts a request handler to a ListenableFuture by running the handler call inside a coroutine
 * and converting its result.
 */
package com.sydaren.mobile.impl

import com.google.common.util.concurrent.ListenableFuture

abstract class CoroutineService {
    class AsyncImpl : CoroutineService() {
        /**
         * Must be assigned before execute is called, since the coroutine body reads it.
         */
        lateinit var delegate: RequestHandler2

        @RequiresApiMarker
        @MethodMarker
        fun execute(request: Request): ListenableFuture<Response> {
            return FutureConverter.asListenableFuture(
                CoroutineUtils.async(ScopeBuilders.create(Providers.typographyDefaults)) {
                    delegate.handleRequest(request)
                }
            )
        }
    }

    companion object {
    }
}
