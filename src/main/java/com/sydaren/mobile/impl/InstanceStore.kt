package com.sydaren.mobile.impl

/** The Digipass instance an activation works on; a saved state brings it back from its serialized form. */
internal object InstanceStore {
    private var current: Instance? = null

    @JvmStatic
    fun getCurrent(): Instance? = current

    @JvmStatic
    fun setCurrent(serialized: String?) {
        current = InstanceSerializer.deserialize(serialized)
    }
}
