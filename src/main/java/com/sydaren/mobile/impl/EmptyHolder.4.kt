package com.sydaren.mobile.impl

/**
 * Holds no state or members; instances compare by identity only.
 */
class EmptyHolder
