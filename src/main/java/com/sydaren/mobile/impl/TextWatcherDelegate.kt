/*
 * Forwards each TextWatcher callback to one of three assignable functions, passing the arguments
 * unchanged and in the same order.
 */
package com.sydaren.mobile.impl

import android.text.Editable
import android.text.TextWatcher

public class TextWatcherDelegate : TextWatcher {
    /**
     * All three must be assigned before the watcher is attached, or the first callback throws on
     * the unset property.
     */
    lateinit var beforeChanged: ComposableLambda4

    lateinit var onChanged: ComposableLambda4

    lateinit var afterChanged: Consumer3

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        beforeChanged.invoke(s, start, count, after)
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        onChanged.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        afterChanged.invoke(s)
    }
}
