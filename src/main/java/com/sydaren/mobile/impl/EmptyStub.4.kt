package com.sydaren.mobile.impl

/**
 * Has no members or state, so only the type itself can matter.
 */
class EmptyStub
