package com.sydaren.mobile.impl

/** A state flow whose value type the reader does not name (the bindings observe these). */
typealias CoroutineScope2 = kotlinx.coroutines.flow.StateFlow<*>
