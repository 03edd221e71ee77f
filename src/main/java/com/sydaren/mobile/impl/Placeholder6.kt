/*
 * Declares an internal class that has no members or behavior.
 */
package com.sydaren.mobile.impl

internal class Placeholder6
