/*
 * Exposes one read-only String label for implementers to supply.
 */
package com.sydaren.mobile.impl

interface LabelProvider2 {
    val label: String
}
