/*
 * Declares an empty sealed base type, so only subclasses in its own package and module may extend
 * it.
 */
package com.sydaren.mobile.impl

sealed class AbstractBase7
