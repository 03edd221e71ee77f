/*
 * Declares a memberless interface, so implementing it adds only a type.
 */
package com.sydaren.mobile.impl

interface OtpInputMarker {}
