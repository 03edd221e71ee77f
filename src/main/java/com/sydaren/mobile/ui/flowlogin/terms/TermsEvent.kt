/*
 * Event emitted by the terms screen, carrying the accepted version.
 */
package com.sydaren.mobile.ui.flowlogin.terms

import com.sydaren.mobile.impl.Keep

@Keep
sealed class TermsEvent {
    @Keep
    data class Validated(val versionAccepted: String) : TermsEvent()
}
