package com.sydaren.mobile.impl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** What the API services share unless told otherwise. */
object ApiDefaults {
    /** Requests run off the main thread, on the IO dispatcher. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
