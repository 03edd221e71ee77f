package com.sydaren.mobile.impl

/** One open-source library the app ships, with the licence it is used under. */
data class DependencyItem(val name: String, val license: String)
