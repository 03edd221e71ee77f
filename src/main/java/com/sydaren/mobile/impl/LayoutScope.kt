/*
 * Adds no members, so any LayoutScope works wherever a MeasureScope is expected.
 */
package com.sydaren.mobile.impl

import androidx.compose.ui.layout.MeasureScope

interface LayoutScope: MeasureScope
