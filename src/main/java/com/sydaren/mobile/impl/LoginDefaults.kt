/*
 * Declares an internal class with no members or constructor parameters.
 */
package com.sydaren.mobile.impl

internal class LoginDefaults
