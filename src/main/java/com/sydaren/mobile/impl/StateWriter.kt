/*
 * Holds a set of mutable fields and, when invoked as a (PropertyBuilder) -> Unit, writes a name
 * and each field into the builder's properties under fixed keys.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlin.jvm.internal.Lambda

internal class StateWriter protected constructor() : Lambda<Unit>(0), (PropertyBuilder) -> Unit {
    var label: Label? = null
    var description: InteractionHandler? = null
    var scale: Float = 0f
    var enabled: Boolean = false
    var startValue: State<*>? = null
    var endValue: State<*>? = null
    var tint: MutableState<*>? = null
    var visible: Boolean = false

    /**
     * Each field is written even when null or still at its default (0f, false), so the builder
     * receives all eight entries; fields must be set before invoke runs to be reflected.
     */
    fun writeState(builder: PropertyBuilder) {
        builder.name = dch.aa.b(4916)
        builder.properties.set(dch.aa.b(4917), label)
        builder.properties.set(dch.aa.b(4918), description)
        builder.properties.set(dch.aa.b(4919), scale)
        builder.properties.set(dch.aa.b(4920), enabled)
        builder.properties.set(dch.aa.b(4921), startValue)
        builder.properties.set(dch.aa.b(4922), endValue)
        builder.properties.set(dch.aa.b(4923), tint)
        builder.properties.set(dch.aa.b(4924), visible)
    }

    override fun invoke(builder: PropertyBuilder) {
        writeState(builder)
    }
}
