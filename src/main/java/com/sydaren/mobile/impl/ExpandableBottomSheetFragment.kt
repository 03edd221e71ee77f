package com.sydaren.mobile.impl

/** The bottom sheet that expands over the whole screen, under the name its sheets extend. */
typealias ExpandableBottomSheetFragment = BaseDialogFragment
