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
     * Two entry points: an attribute row still loading, and a tap on a cell with its root view.
     */
    fun onAttributeLoading(attribute: IDKCellType.Attribute)
    fun onCellClicked(item: IDKCellType, rootView: View)
}
