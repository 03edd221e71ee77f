package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.identity.models.cells.IDKCellType

/** Told which value the user picked in an identity property sheet, with the path it was opened with. */
interface IdentityFragmentListener {
    fun onPropertySelected(fragment: Fragment, selectedCell: IDKCellType, propertyPath: List<String>?)
}
