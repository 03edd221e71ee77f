/*
 * Declares a memberless class that can serve only as a type or as a marker instance.
 */
package com.sydaren.mobile.impl

class EmptyHolderAlt
