package com.sydaren.mobile.impl

/** The left button of the service provider header. */
sealed class SpNavigationType {
    data object Back : SpNavigationType()

    data object Close : SpNavigationType()

    /** The header of a transaction step, with no left button. */
    data object Transaction : SpNavigationType()
}
