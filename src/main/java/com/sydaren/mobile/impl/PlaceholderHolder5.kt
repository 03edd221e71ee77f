/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.sydaren.mobile.impl

class PlaceholderHolder5
