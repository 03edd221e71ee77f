package com.sydaren.mobile.impl

/** Marks a class that is sent to or read from the API; nothing reads it at run time. */
@Retention(AnnotationRetention.BINARY)
annotation class ApiModel
