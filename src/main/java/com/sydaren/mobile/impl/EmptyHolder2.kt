/*
 * Declares an internal class with no members and no constructor parameters.
 */
package com.sydaren.mobile.impl

internal class EmptyHolder2
