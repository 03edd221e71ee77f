/*
 * Fixed catalogue of pending-transaction errors, each constant wrapping one TransactionError built
 * once when the enum loads and returned unchanged by getError.
 */
package com.sydaren.mobile.pendingtransactions.error;

import com.SydaRenMobile.R;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.TransactionError;

public enum TransactionErrorEnumHelper {
    Network(new TransactionError("NETWORK_ERROR", 80, 0, R.string.error_network, 0, 20, null)),
    /**
     * Technical passes 0 where the other entries pass a string resource, and 28 where they pass
     * 20.
     */
    Technical(new TransactionError("TECHNICAL_ERROR", 100, 0, 0, 0, 28, null)),
    TransactionAlreadyCanceled(new TransactionError("TRANSACTION_ALREADY_CANCELED", 101, 0, R.string.error_transaction_already_canceled, 0, 20, null)),
    TransactionAlreadyConfirmed(new TransactionError("TRANSACTION_ALREADY_CONFIRMED", 102, 0, R.string.error_transaction_already_confirmed, 0, 20, null)),
    TransactionAlreadyExpired(new TransactionError("TRANSACTION_ALREADY_EXPIRED", 103, 0, R.string.error_transaction_already_expired, 0, 20, null)),
    /**
     * Shares 107 with the next entry; the two differ only in their text key and string resource.
     */
    TransactionAlreadyConsumed(new TransactionError("TRANSACTION_ALREADY_CONSUMED", 107, 0, R.string.error_transaction_already_consumed, 0, 20, null)),
    TransactionBiometryRefused(new TransactionError("TRANSACTION_SCORE_INVALID_BIOMETRY", 107, 0, R.string.error_transaction_biometry, 0, 20, null));

    @NonNull
    private final TransactionError error;

    private TransactionErrorEnumHelper(TransactionError transactionError) {
        this.error = transactionError;
    }

    @NonNull
    public final TransactionError getError() {
        return this.error;
    }
}
