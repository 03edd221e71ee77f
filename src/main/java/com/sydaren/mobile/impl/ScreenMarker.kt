package com.sydaren.mobile.impl

/** Marks a fragment that is a screen of its own (tracked under its screen name). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ScreenMarker
