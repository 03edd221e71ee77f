package com.sydaren.mobile.impl

/** One part of a multipart request body: its headers and its content (a File, a List or a value). */
data class MultipartPart(val headers: Map<String, String> = mapOf(), val body: Any? = null)
