/*
 * Reads an IDKCellType.Attribute back from a Bundle by key, serving as a read function for a
 * bundle argument delegate. It uses the typed getParcelable on API 33 and later.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.identity.models.cells.IDKCellType

internal object AttributeArgReader : (Bundle, String) -> IDKCellType.Attribute? {

    override fun invoke(
        thisRef: Bundle,
        property: String
    ): IDKCellType.Attribute? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            thisRef.getParcelable(property, IDKCellType.Attribute::class.java)
        } else {
            @Suppress("DEPRECATION")
            val any = thisRef.getParcelable<Parcelable>(property)
            // On older versions, a missing key or a Parcelable of another type gives null instead
            // of a failed cast.
            if (any is IDKCellType.Attribute) any else null
        }

}
