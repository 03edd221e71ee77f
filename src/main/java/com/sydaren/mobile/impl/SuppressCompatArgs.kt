package com.sydaren.mobile.impl

/** Marks a fragment whose arguments are written only through its newInstance. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SuppressCompatArgs
