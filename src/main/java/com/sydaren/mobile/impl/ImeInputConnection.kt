package com.sydaren.mobile.impl

import android.view.inputmethod.InputConnection

/**
 * An [InputConnection] with one additional operation.
 */
internal interface ImeInputConnection : InputConnection {
    /**
     * Extra to the standard InputConnection methods; every implementer must supply it.
     */
    fun commitPending()
}
