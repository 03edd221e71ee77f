/*
 * Holds a key and a value as final TransactionText references; Serializable, as a Transaction's
 * list of pairs must be to serialize.
 */
package com.sydaren.mobile.vasco.model;

import java.io.Serializable;

public class Pair implements Serializable {

    private final TransactionText key;
    private final TransactionText value;

    public Pair(TransactionText key, TransactionText value) {
        this.key = key;
        this.value = value;
    }

    public TransactionText getKey() {
        return key;
    }

    public TransactionText getValue() {
        return value;
    }
}
