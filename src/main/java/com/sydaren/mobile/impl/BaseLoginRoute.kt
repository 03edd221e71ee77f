/*
 * Declares an empty sealed root type with no members or abstract API.
 */
package com.sydaren.mobile.impl

sealed class BaseLoginRoute
