/*
 * Supplies a composable lambda that calls Content, which draws a box filling all available space
 * and painted with the background color from the app's resources.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.sydaren.mobile.Resources2

public object ComposableHolder {

    public val composableContent: @Composable () -> Unit = { Content() }

    @Composable
    fun Content() {
        Box(Modifier.fillMaxSize().background(colorResource(Resources2.color.background)))
    }
}
