/*
 * Asks the view model to load more values for a category section's property.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.IDKCellType

class CountNonFilteredLambda(
    private val section: CellSection,
    private val viewModel: IdentityAttributesViewModel
) {
    suspend fun invoke() {
        // Throws a NullPointerException if the section has no type; a type other than
        // CategoryTitle does nothing.
        val type = section.type!!
        if (type is IDKCellType.CategoryTitle) {
            // LoadMore cells are left out of the count, so five cells including one LoadMore pass
            // 4.
            val filteredSectionSize = section.cells.filter { it !is IDKCellType.LoadMore }.size
            val property = type.categoryTitleObject.property
            viewModel.loadPropertyValues(property.propertyName, filteredSectionSize)
        }
    }
}
