/*
 * Lists three modes that carry no data or behaviour; callers branch on the constant alone.
 */
package com.sydaren.mobile.ui.onlineActivation.device;

import com.sydaren.mobile.impl.t63;

@t63
public enum ReplacementMode {
    ADD_NEW,
    AUTO_REPLACEMENT,
    MANUAL_REPLACEMENT
}
