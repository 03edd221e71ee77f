package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.transaction.model.TransactionInfoSign

/**
 * Reader for retrieving a [TransactionInfoSign] from a [Bundle].
 *
 * The returned object can be null, if the value does not exist in the bundle.
 */
object TransactionInfoSignReader : (Bundle, String) -> TransactionInfoSign? {
    /**
     * Abstracts the retrieval of a nullable value from a bundle.
     *
     * @param bundle the [Bundle] from which to retrieve the argument.
     * @param key the key of the value within the bundle.
     * @return the argument cast to its type, or null if the value does not exist in the bundle or has
     * another type.
     */
    override fun invoke(bundle: Bundle, key: String): TransactionInfoSign? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Returns null when the key is absent or holds a different class.
            bundle.getParcelable(key, TransactionInfoSign::class.java)
        } else {
            // Below API 33, the safe cast turns a value of another type into null.
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key) as? TransactionInfoSign
        }
}
