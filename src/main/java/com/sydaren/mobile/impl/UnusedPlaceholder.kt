/*
 * Declares an empty class with no members or behaviour.
 */
package com.sydaren.mobile.impl

class UnusedPlaceholder
