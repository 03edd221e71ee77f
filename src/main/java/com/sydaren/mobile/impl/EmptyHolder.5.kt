package com.sydaren.mobile.impl

/**
 * Declares no members. equals is not overridden, so instances compare by identity.
 */
class EmptyHolder
