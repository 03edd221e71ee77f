package com.sydaren.mobile.impl

/** The cold flow of kotlinx.coroutines. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
