package com.sydaren.mobile.impl

/** The check of a challenge answer: it counts as given once it holds more than blanks. */
object TextUtils2 {
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
