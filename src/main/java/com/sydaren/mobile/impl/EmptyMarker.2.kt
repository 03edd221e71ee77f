package com.sydaren.mobile.impl

/**
 * Has no members. Instances compare by identity only.
 */
class EmptyMarker
