/*
 * Casts an untyped object to OutcomeReceiver; null passes through, and other types throw
 * ClassCastException.
 */
package com.sydaren.mobile.impl;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCompat {
    public static OutcomeReceiver asOutcomeReceiver(Object outcomeReceiver) {
        return (OutcomeReceiver) outcomeReceiver;
    }
}
