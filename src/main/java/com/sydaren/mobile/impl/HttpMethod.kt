/*
 * Gives the generated API client's RequestMethod the second name HttpMethod.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.RequestMethod

typealias HttpMethod = RequestMethod
