/*
 * Stores the reporter owner in the view's tag under the report_drawn id.
 */
package com.sydaren.mobile.impl

import android.view.View

fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) =
    setTag(R.id.report_drawn, fullyDrawnReporterOwner)
