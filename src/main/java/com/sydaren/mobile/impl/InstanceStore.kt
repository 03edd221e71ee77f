package com.sydaren.mobile.impl

/** The Digipass instance an activation works on: the activation message scanned for it, until the activation ends. */
internal object InstanceStore {
    /** The scanned activation message, null while no instance is being activated. */
    @JvmStatic
    var message: String? = null

    @JvmStatic
    fun getInstance(): Instance? = if (message != null) Instance else null

    @JvmStatic
    fun restore(serialized: String?) {
        message = serialized
    }

    // The names the online activation uses.
    @JvmStatic
    fun getCurrent(): Instance? = getInstance()

    @JvmStatic
    fun setCurrent(serialized: String?) = restore(serialized)
}
