package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse

/** The header of an attribute asked for by a sharing request. */
data class SharingTitleObject(
    val title: String,
    val isMandatory: Boolean,
    val isSelectable: Boolean = false,
    val isSelected: Boolean = false,
)

/** A property to choose a value of, with its path in the wallet. */
data class AttributeKey(val response: LTUserIdentityPropertyResponse, val list: List<String>)

/** A choice of the sharing-history filter: all the attribute's values, or one of them. */
sealed class FilterHistoryObject {
    abstract var selected: Boolean

    data class All(override var selected: Boolean) : FilterHistoryObject()

    data class Item(override var selected: Boolean, val title: String) : FilterHistoryObject()
}
