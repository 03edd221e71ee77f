package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityData

/** A property's title, in the user's language. */
data class LocalizedTitle(val text: String)

/** The header of a property's section: its first data and its title. */
data class CategoryTitleObject(val identityData: LTIdentityData, val title: LocalizedTitle)
