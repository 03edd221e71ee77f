package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

/** A view model that shows the errors of its backend calls and the blocking of the app. */
interface ErrorListener {
    fun onError(ltError: LTError)

    fun handleError(ltError: LTError) = onError(ltError)

    fun onAppBlocked() {}
}
