package com.sydaren.mobile.impl

/**
 * The keyboard of a form, under the name the login-flow screens and their bindings give their
 * keyboard variable (an interface, not an alias, so that the Java bindings can name it).
 */
interface ErrorState : KeyboardController
