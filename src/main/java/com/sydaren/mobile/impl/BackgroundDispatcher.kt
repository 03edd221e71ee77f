package com.sydaren.mobile.impl

/** The dispatcher that work off the main thread runs on (Dispatchers.IO in the app). */
typealias BackgroundDispatcher = kotlinx.coroutines.CoroutineDispatcher
