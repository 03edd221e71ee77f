package com.sydaren.mobile.impl

/**
 * Has no state or members.
 */
internal class Placeholder
