package com.sydaren.mobile.impl

/**
 * Has no members or constructor parameters and holds no state.
 */
internal class EmptyPlaceholder
