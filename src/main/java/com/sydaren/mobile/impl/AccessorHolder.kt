/*
 * Pairs a Target with an AccessorFunction; both are lateinit, so reading either before it is
 * assigned throws.
 */
package com.sydaren.mobile.impl

@Keep2
class AccessorHolder {
    lateinit var target: Target

    lateinit var accessor: AccessorFunction
}
