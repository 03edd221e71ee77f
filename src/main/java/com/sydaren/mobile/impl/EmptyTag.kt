/*
 * Declares an empty class with no members; instances differ only by identity.
 */
package com.sydaren.mobile.impl

class EmptyTag
