/*
 * Makes the error package's LtApiResponseException reachable by name from this model package.
 */
package com.sydaren.mobile.api.core.model

typealias LtApiResponseException = com.sydaren.mobile.error.exceptions.LtApiResponseException
