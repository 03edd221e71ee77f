/*
 * Declares an empty class with no members, state or behavior.
 */
package com.sydaren.mobile.impl

class PlaceholderType
