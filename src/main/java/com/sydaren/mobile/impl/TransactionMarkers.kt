package com.sydaren.mobile.impl

/** Marks the states and events of a screen's state model. */
@Retention(AnnotationRetention.BINARY)
annotation class StateModel

/** Marks the list adapter classes kept whole by the shrinker. */
@Retention(AnnotationRetention.BINARY)
annotation class Preserved
