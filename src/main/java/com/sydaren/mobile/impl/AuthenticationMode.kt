package com.sydaren.mobile.impl

/** Whether the user signs in with a complete activation or one still under way. */
enum class AuthenticationMode {
    FULLY_ACTIVATED,
    PARTIALLY_ACTIVATED;

    companion object {
        fun getMode(fullyActivated: Boolean) = if (fullyActivated) FULLY_ACTIVATED else PARTIALLY_ACTIVATED
    }
}
