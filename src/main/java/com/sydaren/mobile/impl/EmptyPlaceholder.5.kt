package com.sydaren.mobile.impl

/**
 * Has no members; open so that other classes may extend it.
 */
internal open class EmptyPlaceholder
