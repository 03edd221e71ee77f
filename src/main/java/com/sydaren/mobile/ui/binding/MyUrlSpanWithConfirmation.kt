/*
 * Opens the link through CustomTabsHelper with the clicked view's context, replacing URLSpan's
 * default click handling.
 */
package com.sydaren.mobile.ui.binding

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import com.sydaren.mobile.impl.CustomTabsHelper
import com.sydaren.mobile.impl.hvd

@hvd
class MyUrlSpanWithConfirmation(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        CustomTabsHelper.openUrl(widget.context, uri, false, true)
    }
}
