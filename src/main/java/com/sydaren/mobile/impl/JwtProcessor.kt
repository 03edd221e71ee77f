package com.sydaren.mobile.impl

import com.nimbusds.jwt.JWTClaimsSet

/**
 * Internal interface for JWT processing.
 */
interface JwtProcessor {

    /**
     * This function verifies a JWT (JSON Web Token).
     *
     * @param jwtString : JSON Web Token (JWT)
     */
    suspend fun verifyJwt(jwtString: String): JWTClaimsSet?
}
