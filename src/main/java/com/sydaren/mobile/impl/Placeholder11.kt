/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.sydaren.mobile.impl

internal class Placeholder11 {
}
