package com.sydaren.mobile.impl

/** A marker kept on some screen classes; it has no effect at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SerializableMarker
