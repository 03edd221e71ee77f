package com.sydaren.mobile.impl

/**
 * responseType is fixed at construction and never changes.
 */
internal abstract class ApiResult2<T>(val responseType: ResponseCategory) : Tagged2
