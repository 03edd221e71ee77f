/*
 * Checks a JOSE header's critical parameter names: each name must be the built-in "b64" or one the
 * caller has declared, and checkHeader turns a failure into a JOSEException. A header with no
 * critical set passes.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.util.Collections;
import java.util.Set;

public class CriticalHeaderChecker {

    public Set declaredParams;

    public CriticalHeaderChecker() {
        declaredParams = Collections.EMPTY_SET;
    }

    public void checkHeader(JweObject header) throws JOSEException {
        if (!isSupported(header)) {
            throw new JOSEException(StringTable.StringLookup.get(38435));
        }
    }

    public Set getDeclaredParams() {
        return Collections.unmodifiableSet(declaredParams);
    }

    public Set getBuiltinParams() {
        return Collections.singleton("b64");
    }

    public boolean isSupported(JoseHeader header) {
        if (header.getCritical() == null) {
            return true;
        }

        // Example: crit {b64, exp} passes only once "exp" is declared; an empty crit set passes.
        for (String param : (Set<String>) header.getCritical()) {
            if (getBuiltinParams().contains(param)) {
                continue;
            }
            if (!getDeclaredParams().contains(param)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null resets to the empty set; any other set is kept as given, and getDeclaredParams returns
     * only a read-only view of it.
     */
    public void setDeclaredParams(Set params) {
        if (params == null) {
            declaredParams = Collections.EMPTY_SET;
        } else {
            declaredParams = params;
        }
    }
}
