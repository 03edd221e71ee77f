/*
 * Holds one boolean navigation argument. fromBundle reads it from a Bundle and falls back to false
 * when the key is missing. Equality and hashing depend only on isNewUser.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import androidx.navigation.NavArgs

@Keep
class NewUserArgs(
    val isNewUser: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewUserArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = NewUserArgs::class.java.classLoader
            val key = dch.aa.b(37560)
            return NewUserArgs(
                if (bundle.containsKey(key)) bundle.getBoolean(key)
                else false
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserArgs) return false

        if (isNewUser != other.isNewUser) return false

        return true
    }

    override fun hashCode(): Int {
        return isNewUser.hashCode()
    }

    override fun toString(): String {
        val newUser = isNewUser
        return dch.aa.b(36556) + newUser + dch.aa.b(36557)
    }
}
