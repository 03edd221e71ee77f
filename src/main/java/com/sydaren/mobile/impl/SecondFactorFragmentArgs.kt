/*
 * Navigation arguments for a second-factor screen: the login auth type, user id, optional contact
 * info and optional transaction association. fromBundle reads them in a fixed order, checking that
 * each key is present before reading its value, and throws IllegalArgumentException at the first
 * missing key or disallowed null. The key must exist even for the nullable values. The instances
 * compare by value over all four fields.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import java.io.Serializable

@Keep2
class SecondFactorFragmentArgs(
    val type: LoginAuthTypeParams,
    val userId: String,
    val contactInfo: String?,
    val transactionAssociation: TransactionAssociation?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecondFactorFragmentArgs {
            // Setting the bundle's class loader to this class's loader lets it unmarshal
            // app-defined Parcelable or Serializable values such as the auth type.
            bundle.classLoader = SecondFactorFragmentArgs::class.java.classLoader
            val type: LoginAuthTypeParams
            if (!bundle.containsKey(StringTable.StringLookup.get(6669))) {
                throw IllegalArgumentException(StringTable.StringLookup.get(6679))
            } else {
                // The value is read with an untyped get and a cast, which only works for
                // Parcelable or Serializable classes; otherwise UnsupportedOperationException
                // names the class.
                if (!Parcelable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java) && !Serializable::class.java.isAssignableFrom(LoginAuthTypeParams::class.java)) {
                    throw UnsupportedOperationException(LoginAuthTypeParams::class.java.name + StringTable.StringLookup.get(6670))
                } else {
                    // A present key holding null still fails because type is non-nullable, and a
                    // value of another class fails the cast with ClassCastException.
                    type =
                        bundle.get(StringTable.StringLookup.get(6669)) as LoginAuthTypeParams? ?: throw IllegalArgumentException(
                            StringTable.StringLookup.get(6678)
                        )
                    val userId: String
                    if (!bundle.containsKey(StringTable.StringLookup.get(6671))) {
                        throw IllegalArgumentException(StringTable.StringLookup.get(6677))
                    } else {
                        // Same rule as for type: the key must exist and its value must be
                        // non-null.
                        userId = bundle.getString(StringTable.StringLookup.get(6671))
                            ?: throw IllegalArgumentException(StringTable.StringLookup.get(6676))
                        val contactInfo: String?
                        if (!bundle.containsKey(StringTable.StringLookup.get(6672))) {
                            throw IllegalArgumentException(StringTable.StringLookup.get(6675))
                        } else {
                            // contactInfo may be null, but its key must still be present, so a
                            // caller has to put the key with a null value rather than leave it
                            // out.
                            contactInfo = bundle.getString(StringTable.StringLookup.get(6672))
                            val transactionAssociation: TransactionAssociation?
                            if (!bundle.containsKey(StringTable.StringLookup.get(6673))) {
                                throw IllegalArgumentException(StringTable.StringLookup.get(6674))
                            } else if (!Parcelable::class.java.isAssignableFrom(TransactionAssociation::class.java) && !Serializable::class.java.isAssignableFrom(
                                    TransactionAssociation::class.java
                                )
                            ) {
                                throw UnsupportedOperationException(TransactionAssociation::class.java.name + StringTable.StringLookup.get(6670))
                            } else {
                                // Same untyped read and cast as for type, except that a null value
                                // is accepted here.
                                transactionAssociation =
                                    bundle.get(StringTable.StringLookup.get(6673)) as TransactionAssociation?
                                return SecondFactorFragmentArgs(
                                    type,
                                    userId,
                                    contactInfo,
                                    transactionAssociation
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares all four fields by value, matching the fields hashCode combines below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondFactorFragmentArgs) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (contactInfo != other.contactInfo) return false
        if (transactionAssociation != other.transactionAssociation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (contactInfo?.hashCode() ?: 0)
        result = 31 * result + (transactionAssociation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SecondFactorFragmentArgs(type=$type, userId=$userId, contactInfo=$contactInfo, transactionAssociation=$transactionAssociation)"
    }
}
