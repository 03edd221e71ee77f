package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

/** The backend error a screen state carries until the screen shows it. */
data class FlowError(val error: LTError)
