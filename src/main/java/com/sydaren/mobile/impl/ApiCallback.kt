package com.sydaren.mobile.impl

/** Receives the result of an API call made for a caller that does not suspend. */
fun interface ApiCallback<T> {
    fun onResult(result: T)
}
