package com.sydaren.mobile.impl

/** An analytics user property: its [name] and its [value] (null clears it). */
data class Preference(val name: String, val value: String?)
