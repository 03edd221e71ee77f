package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.transaction.model.TransactionInfoSign

internal object TransactionInfoSignReader :
    (Bundle, String) -> TransactionInfoSign? {
    override fun invoke(
        receiver: Bundle,
        key: String
    ): TransactionInfoSign? {
        // From API 33 the class-checked overload is used. Earlier releases read any Parcelable and
        // rely on the cast below.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiver.getParcelable(key, TransactionInfoSign::class.java)
        } else {
            @Suppress("DEPRECATION")
            receiver.getParcelable<Parcelable>(key)
        }
        // Gives null for a missing key or a value of another type.
        return result as? TransactionInfoSign
    }
}
