/*
 * Holds a state, spec, direction and constraints assigned after construction; each accessor
 * returns its field and throws if read before assignment.
 */
package com.sydaren.mobile.impl

internal class StateHolder3 : StateSource {
    override lateinit var state: HolderState

    lateinit var spec: SpecValue

    lateinit var direction: DirectionValue

    lateinit var constraints: ConstraintsValue

    override fun currentDirection(): DirectionValue {
        return direction
    }

    override fun currentSpec(): SpecValue {
        return spec
    }

    fun currentConstraints(): ConstraintsValue {
        return constraints
    }
}
