/*
 * Status classes an HTTP response can fall into, from success through server error.
 */
package com.sydaren.mobile.api.generated.infrastructure

enum class ResponseType {
    Success, Informational, Redirection, ClientError, ServerError
}
