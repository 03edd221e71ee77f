/*
 * Logs each autofill event reported to this callback object: the event code selects one of four
 * strings from StringTable, and that string is written at debug level under a tag also looked up
 * there.
 */
package com.sydaren.mobile.impl

import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager

@Keep2
@IgnoreJRERequirement
object AutofillEventLogger : AutofillManager.AutofillCallback() {
    @JvmField
    val EVENT_LOG_PRIORITY: Int = 8;

    override fun onAutofillEvent(view: View?, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event);
        val eventName: String;
        // Codes 1, 2 and 3 each map to their own string; any other code falls to the last lookup.
        when (event) {
            1 -> eventName = StringTable.StringLookup.lookup(39563);
            2 -> eventName = StringTable.StringLookup.lookup(39562);
            3 -> eventName = StringTable.StringLookup.lookup(39561);
            else -> eventName = StringTable.StringLookup.lookup(39560);
        }

        Log.d(StringTable.StringLookup.lookup(39564), eventName);
    }
}
