package com.sydaren.mobile.impl

/** The Material 3 type-scale keys (display, headline, title, body and label; large, medium, small). */
enum class TextStyleToken {
    DisplayLarge, DisplayMedium, DisplaySmall,
    HeadlineLarge, HeadlineMedium, HeadlineSmall,
    TitleLarge, TitleMedium, TitleSmall,
    BodyLarge, BodyMedium, BodySmall,
    LabelLarge, LabelMedium, LabelSmall,
}
