/*
 * An empty class with no members, so instances carry only their type and identity.
 */
package com.sydaren.mobile.impl

internal class PlaceholderHolder
