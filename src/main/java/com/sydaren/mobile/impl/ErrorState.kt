package com.sydaren.mobile.impl

/** The keyboard of a form, under the name the login-flow screens give their keyboard variable. */
typealias ErrorState = KeyboardController
