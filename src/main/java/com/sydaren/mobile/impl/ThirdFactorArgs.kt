/*
 * Navigation argument holder for one optional ThirdFactorPersistentData, read from a Bundle by
 * fromBundle and compared by value. fromBundle sets the class loader, then looks up the key: an
 * absent key gives null, and a present one is cast to the type. A type that is neither Parcelable
 * nor Serializable raises UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import java.io.Serializable
import strings.StringDecoder

class ThirdFactorArgs(val thirdFactorDataParams: ThirdFactorPersistentData?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThirdFactorArgs {
            // The class loader must be set before reading, so that this app's parceled classes can
            // be unmarshalled from the bundle.
            bundle.classLoader = ThirdFactorArgs::class.java.classLoader
            val key = StringDecoder.decode(38419)
            var thirdFactorDataParams: ThirdFactorPersistentData?
            if (bundle.containsKey(key)) {

                // This check depends only on the class and not on the bundle contents, so every
                // call gets the same outcome.
                if (Parcelable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ThirdFactorPersistentData::class.java)) {
                    // A key stored with a null value also gives null, and a value of another type
                    // throws ClassCastException.
                    thirdFactorDataParams = bundle.get(key) as ThirdFactorPersistentData?
                } else {
                    throw UnsupportedOperationException(ThirdFactorPersistentData::class.java.getName() + StringTable.StringLookup.get(3503))
                }
            } else {
                thirdFactorDataParams = null
            }
            return ThirdFactorArgs(thirdFactorDataParams)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdFactorArgs) return false
        if (thirdFactorDataParams != other.thirdFactorDataParams) return false
        return true
    }

    override fun hashCode(): Int {
        // Null params hash to 0, which matches equals treating two null params as equal.
        return thirdFactorDataParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return StringTable.StringLookup.get(16123) + thirdFactorDataParams + StringTable.StringLookup.get(16124)
    }

}
