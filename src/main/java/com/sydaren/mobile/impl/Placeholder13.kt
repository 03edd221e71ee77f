/*
 * Declares an empty internal class with no members.
 */
package com.sydaren.mobile.impl

internal class Placeholder13
