/*
 * Declares an empty internal class with no members or behavior.
 */
package com.sydaren.mobile.impl

internal class PlaceholderHolder6
