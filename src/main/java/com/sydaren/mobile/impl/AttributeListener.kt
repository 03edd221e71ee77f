package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.AttributeUIObject

/** Told by the attribute tree when the user closes it or picks an attribute. */
interface AttributeListener {
    fun onClose()

    fun onAttributeSelected(attributeUIObject: AttributeUIObject)
}

/** A dialog that its content can close. */
interface DismissCallback
