/*
 * HTTP verbs a RequestConfig can carry; ApiClient.request maps each one to a request builder call.
 */
package com.sydaren.mobile.api.generated.infrastructure

enum class RequestMethod {
    GET,
    DELETE,
    HEAD,
    OPTIONS,
    PATCH,
    POST,
    PUT
}
