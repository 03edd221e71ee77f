/*
 * A callback that takes Unit and does nothing.
 */
package com.sydaren.mobile.utils.extension

val RunBackgroundCallback: (Unit) -> Unit = {}
