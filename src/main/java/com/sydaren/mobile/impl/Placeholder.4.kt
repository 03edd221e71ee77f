package com.sydaren.mobile.impl

/**
 * Has no members. Instances differ only by identity, because equals is not overridden.
 */
class Placeholder
