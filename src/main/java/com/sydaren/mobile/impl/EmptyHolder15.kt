/*
 * Declares an empty class with no members, state or behavior.
 */
package com.sydaren.mobile.impl

public class EmptyHolder15 {
}
