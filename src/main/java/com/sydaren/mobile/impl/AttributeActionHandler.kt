package com.sydaren.mobile.impl

import android.view.View
import com.sydaren.mobile.identity.models.cells.IDKCellType

/**
 * AttributeActionHandler
 * Interface implemented by the class which knows the action
 * corresponding to a specific UI element.
 */
internal interface AttributeActionHandler {

    /**
     * Two entry points: one for an attribute alone, one for a cell together with the root view.
     */
    fun onAttribute(attribute: IDKCellType.Attribute)
    fun onCell(item: IDKCellType, rootView: View)
}
