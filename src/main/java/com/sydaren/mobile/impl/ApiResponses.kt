package com.sydaren.mobile.impl

/** The generated clients' response classes, under the names some clients use. */
typealias Success<T> = SuccessResponse<T>
typealias SuccessResult<T> = SuccessResponse<T>
typealias ApiSuccess<T> = SuccessResponse<T>
typealias ServerError<T> = ServerErrorResponse<T>
typealias ApiRequest<T> = RequestConfig<T>
