package com.sydaren.mobile.impl

/**
 * Has no members, so only its type identity can be used.
 */
class Placeholder
