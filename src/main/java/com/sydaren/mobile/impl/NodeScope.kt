/*
 * Read-only view over vda: optional state, optional parent, children and an attached flag.
 */
package com.sydaren.mobile.impl

interface NodeScope : vda {
    val layoutState: srg?
    val parentScope: NodeScope?
    val children: List<*>
    val isAttached: Boolean
}
