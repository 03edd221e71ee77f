package com.sydaren.mobile.impl

/** A view model whose events are of type [T] and that may restore a persisted state on start. */
interface TypedMarker3<T> {
    /** Reads what an earlier run of the screen stored; nothing by default. */
    fun loadPersistedState() {}
}
