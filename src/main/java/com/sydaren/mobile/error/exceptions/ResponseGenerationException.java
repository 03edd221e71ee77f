/*
 * Localized error that keeps the parent's code-based display texts and only overrides getMessage,
 * appending the numeric code to a decoded prefix.
 */
package com.sydaren.mobile.error.exceptions;

import strings.StringDecoder;

public class ResponseGenerationException
extends SDKLocalizedException {

    public ResponseGenerationException(int errorCode) {
        super(errorCode);
    }

    @Override
    public String getMessage() {
        return StringDecoder.decode(33466) + getCode();
    }

}
