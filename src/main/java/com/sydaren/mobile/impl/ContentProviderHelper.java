/*
 * Declares a decrypter that passes null for both superclass arguments and reports support for
 * exactly one curve, the default one.
 */
package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.Set;

@ServiceMarker
public class ContentProviderHelper extends BaseDecrypter implements CurveSupport {

    protected ContentProviderHelper() {
        super(null, null);
    }

    @Override
    public Set supportedCurves() {
        return Collections.singleton(EcCurve.DEFAULT);
    }
}
