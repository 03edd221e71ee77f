package com.sydaren.mobile.impl

/** The coroutine scope of kotlinx.coroutines. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
