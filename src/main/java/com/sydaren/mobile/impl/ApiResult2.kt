package com.sydaren.mobile.impl

/**
 * The generated clients' response (responseType is fixed at construction), under the name some
 * callers use.
 */
internal typealias ApiResult2<T> = ApiResponse<T>
