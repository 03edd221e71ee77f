/*
 * Checks a JWT header against a component and throws BadJOSEException when verification fails.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.proc.BadJOSEException;

public interface JwtVerifier<C extends Component> {

    void verify(
            JwtHeader header,
            Component component
    ) throws BadJOSEException;
}
