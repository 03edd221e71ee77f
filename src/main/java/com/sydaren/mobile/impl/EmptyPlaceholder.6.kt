package com.sydaren.mobile.impl

/**
 * Has no members or state; only the type itself is available.
 */
class EmptyPlaceholder
