/*
 * Interface exposing three read-only properties: settings, status and a list of items.
 */
package com.sydaren.mobile.impl

interface StateSource2 {
    val settings: ChangeHistory
    val status: StatusInfo
    val items: List<File2>
}
