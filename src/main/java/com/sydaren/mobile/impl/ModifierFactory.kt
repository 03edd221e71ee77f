/*
 * Lets implementers extend a Modifier from the selected tab index and a sizing flag.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.Modifier

interface ModifierFactory {
    fun Modifier.applyModifier(selectedTabIndex: Int, matchContentSize: Boolean): Modifier
}
