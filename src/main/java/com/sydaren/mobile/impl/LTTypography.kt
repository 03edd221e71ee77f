package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The LT screens' text styles: the page headline and the body text. */
object LTTypography {
    val h1 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
    val body = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
}

/** An illustration of a full page: 40 % of the width, as high as the image needs. */
fun Modifier.illustrationSize(): Modifier = fillMaxWidth(0.4f).wrapContentHeight()
