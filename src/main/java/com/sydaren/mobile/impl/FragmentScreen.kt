package com.sydaren.mobile.impl

/** Marks a fragment base class that shows a screen of its own. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class FragmentScreen
