package com.sydaren.mobile.impl

/**
 * The Digipass instance an activation works on: the activation message scanned for it, until a new
 * licence starts another; a saved state brings it back from its serialized form.
 */
internal object InstanceStore {
    /** The scanned activation message, null while no instance is being activated. */
    @JvmStatic
    var message: String? = null

    @JvmStatic
    fun getInstance(): Instance? = if (message != null) Instance else null

    @JvmStatic
    fun getCurrent(): Instance? = getInstance()

    @JvmStatic
    fun restore(serialized: String?) {
        message = serialized
    }

    @JvmStatic
    fun setCurrent(serialized: String?) = restore(serialized)
}
