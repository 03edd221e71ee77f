package com.sydaren.mobile.impl

/**
 * How the signing sheet sits in its host: [Normal] as a sheet over the screen, [Extended] inside a
 * screen of its own (the extended transactions), which shows the decision without the sheet's
 * close and back.
 */
enum class IntegrationMode {
    Normal,
    Extended,
}
