/*
 * A mutable holder that pairs an optional label with an optional payload, both starting null and
 * exposed as plain Java fields.
 */
package com.sydaren.mobile.impl

@ApiLevelMarker
class ConfigEntry {
    @JvmField
    var label: String? = null

    @JvmField
    var payload: EntryPayload? = null

    override fun toString(): String {
        return "${ConfigEntry::class.simpleName}${dch.aa.b(5572)}$label${dch.aa.b(5573)}$payload}"
    }

    class Defaults

    companion object
}
