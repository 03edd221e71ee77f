package com.sydaren.mobile.impl

/**
 * Declares nothing; instances differ only by identity.
 */
internal class EmptyHolder
