/*
 * Empty open class, visible only inside its module, with no members.
 */
package com.sydaren.mobile.impl

internal open class EmptyBase2 {}
