package com.sydaren.mobile.impl

/** Marks what the app graph hands in (constructors and fields it sets); nothing reads it at run time. */
@Retention(AnnotationRetention.BINARY)
annotation class Injected
