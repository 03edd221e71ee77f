package com.sydaren.mobile.impl

/** A yes/no part of a screen state (on the login screen: whether the user is new). */
data class BooleanState(val value: Boolean)
