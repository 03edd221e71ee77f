/*
 * Mutable, serializable holder for a transaction's title, free text and key-value rows, filled
 * through setters; fields start null or false.
 */
package com.sydaren.mobile.vasco.model;

import java.io.Serializable;
import java.util.List;

public class Transaction implements Serializable {

    private TransactionText freeText;
    /**
     * Stored by reference, not copied; serialization needs the assigned List to be serializable.
     */
    private List<Pair> keyValues;
    private TransactionText title;
    /**
     * It has a setter but no getter.
     */
    private boolean showData;

    public TransactionText getFreeText() {
        return freeText;
    }

    public List<Pair> getKeyValues() {
        return keyValues;
    }

    public TransactionText getTitle() {
        return title;
    }

    public void setFreeText(TransactionText freeText) {
        this.freeText = freeText;
    }

    public void setKeyValues(List<Pair> keyValues) {
        this.keyValues = keyValues;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public void setTitle(TransactionText title) {
        this.title = title;
    }
}
