/*
 * Callback that receives a single int position whenever a value changes.
 */
package com.sydaren.mobile.impl;

/**
 * Int Callback.
 */
public interface IntCallback {
    void onValueChanged(int pos);
}
