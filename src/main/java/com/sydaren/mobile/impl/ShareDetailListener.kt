package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

/** The screen under a sharing's detail sheet: told of the sheet's errors and of its closing. */
interface ShareDetailListener {
    fun onError(ltError: LTError)

    /** The sheet was closed: what it showed may have changed. */
    fun onClose() = onRefresh()

    fun onRefresh()
}
