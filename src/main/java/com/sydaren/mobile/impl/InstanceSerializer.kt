package com.sydaren.mobile.impl

/** The saved form of the Digipass instance. */
internal object InstanceSerializer {
    @JvmStatic
    fun serialize(instance: Instance): String = instance.javaClass.name

    fun deserialize(serialized: String?): Instance? = if (serialized == serialize(Instance)) Instance else null
}
