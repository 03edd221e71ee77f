package com.sydaren.mobile.impl

import android.content.Context

/**
 * Creates a [TopicsClient] for the stored [appContext].
 */
internal class ContextFactory protected constructor() : Lambda1<Context, TopicsClient> {

    lateinit var appContext: Context

    /**
     * The context argument is ignored; the client is always built from appContext, which must be
     * set first.
     */
    override fun invoke(context: Context): TopicsClient = TopicsClient(appContext)
}
