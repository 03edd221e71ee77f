package com.sydaren.mobile.impl

/**
 * Declares no members, constructor parameters or supertypes of its own.
 */
class PlaceholderStub
