package com.sydaren.mobile.impl

/** The JSON name of a field; each one equals the property name that Moshi uses. */
@Retention(AnnotationRetention.BINARY)
annotation class SerializedName2(val name: String)
