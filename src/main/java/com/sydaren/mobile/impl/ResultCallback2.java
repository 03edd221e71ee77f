/*
 * Callback that receives a ViewState2 through onResult.
 */
package com.sydaren.mobile.impl;

public interface ResultCallback2 {
    void onResult(ViewState2 response);
}
