package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import java.io.Serializable
import strings.StringDecoder

/**
 * Navigation argument class for the delayed association flow.
 */
@Keep2
data class AssociationDelayedArgs(val persistedData: AssociationDelayedPersistedData?) : NavArgs {

    companion object {

        /**
         * Creates an [AssociationDelayedArgs] from a Bundle; the data is null when the bundle does not hold it.
         *
         * @param bundle Source bundle to read from.
         * @return A [AssociationDelayedArgs] instance.
         * @throws UnsupportedOperationException If the type implements neither Serializable nor Parcelable.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssociationDelayedArgs {
            // Lets the bundle load the persisted-data class when it unpacks the stored value.
            bundle.setClassLoader(AssociationDelayedArgs::class.java.classLoader)
            // A missing key gives null, and a key stored with null also gives null. The key is the
            // one AssociationDelayAction (FragmentActions) writes the data under.
            val pd: AssociationDelayedPersistedData? = if (bundle.containsKey(StringDecoder.decode(38432))) {
                // Tests the declared type, not the stored value. It throws only if the type is
                // neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(AssociationDelayedPersistedData::class.java) || Serializable::class.java.isAssignableFrom(
                        AssociationDelayedPersistedData::class.java
                    )
                ) {
                    // A stored value of another type fails this cast.
                    bundle.get(StringDecoder.decode(38432)
                        ) as AssociationDelayedPersistedData?
                } else {
                    throw UnsupportedOperationException(AssociationDelayedPersistedData::class.java.name + StringTable.decode(28136))
                }
            } else {
                null
            }
            return AssociationDelayedArgs(pd)
        }
    }
}
