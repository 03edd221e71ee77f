/*
 * Creates snapshot lists, maps and mutable state values; rememberMutableState keeps one state per
 * composer slot and refreshes it on each call.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.snapshots.SnapshotStateList

fun createSnapshotStateList() =
    SnapshotStateList<Any?>()

fun snapshotStateListOf(vararg elements: Any?) = createSnapshotStateList().also {
    it.addAll(elements.toList())
}

fun createSnapshotStateMap() = SnapshotMap<Any?, Any?>()

fun mutableStateOf(
    value: Any?,
    policy: SnapshotMutationPolicy<Any?> = defaultMutationPolicy()
): MutableStateValue = androidx.compose.runtime.i.a(value, policy)

fun rememberMutableState(value: Any?, composer: Composer, changed: Int): MutableValueHolder {
    if (isTraceInProgress()) {
        traceEventStart(-1058319986, changed, -1, StringTable.StringLookup.decode(30570))
    }
    var remembered = composer.rememberedValue()
    // Composer.Empty marks a slot with nothing stored yet; only then is a new state made and
    // stored.
    if (remembered === Composer.Empty) {
        remembered = mutableStateOf(value)
        composer.updateRememberedValue(remembered)
    }
    val state = remembered as MutableStateValue
    // Written on every call, so the remembered state holds the latest argument even when it was
    // created on an earlier call.
    state.value = value
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return state
}
