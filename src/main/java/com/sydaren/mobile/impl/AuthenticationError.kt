package com.sydaren.mobile.impl

/** Why an identity check failed: an error the screen can show. */
typealias AuthenticationError = AppError
