package com.sydaren.mobile.impl

/**
 * Declares no members and holds no state.
 */
internal class Placeholder19
