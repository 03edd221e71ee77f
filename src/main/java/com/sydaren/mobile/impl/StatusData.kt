package com.sydaren.mobile.impl

/**
 * What a status badge shows: its size, its level (which sets its colours), its text and, when
 * [number] is given, the drawable resource of an icon before the text.
 */
data class StatusData(val size: IndicatorSize, val level: StatusLevel, val text: String, val number: Int? = null)

enum class StatusLevel { Info, Success, Warning, Danger }

enum class IndicatorSize { Normal, Small }
