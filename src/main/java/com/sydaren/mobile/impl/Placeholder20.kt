/*
 * Declares an empty internal class with no members and no behavior.
 */
package com.sydaren.mobile.impl

internal class Placeholder20
