package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The shared title modifier: full width, with space below the title. */
fun Modifier.titleTextModifier(): Modifier = fillMaxWidth().padding(bottom = 16.dp)

/** The shared title text style. */
@Composable
fun titleTextStyle(): TextStyle = MaterialTheme.typography.titleLarge
