package com.sydaren.mobile.impl

/** The saved form of the Digipass instance: the activation message it was scanned from. */
internal object InstanceSerializer {
    @JvmStatic
    fun serialize(instance: Instance): String? = InstanceStore.message
}
