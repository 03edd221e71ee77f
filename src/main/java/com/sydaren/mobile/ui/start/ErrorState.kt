package com.sydaren.mobile.ui.start

import com.sydaren.mobile.impl.AppError

/** A step of the start failed; the activity shows [error]. */
class ErrorState(val error: AppError) : StartState()
