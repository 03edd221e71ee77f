/*
 * Fetches one property item and returns the result paired with its original index.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse

class IndexedFetchLambda(
    private val index: Int,
    private val response: Any?,
    private val viewModel: IdentityAttributesViewModel
) {

    suspend fun fetch(): Pair<Int, Any?> {
        // The cast throws if the item is null or of another type.
        val currentProperty: LTUserIdentityPropertyResponse =
            response as LTUserIdentityPropertyResponse
        viewModel.prepareProperty(currentProperty)
        // A count of 0 or 1 builds a single cell from firstData and sets it directly; a larger
        // count loads the values starting at offset 0.
        val value: Any? = if (currentProperty.count <= 1) {
            val cell = viewModel.createCell(
                currentProperty.firstData,
                listOf(currentProperty.propertyName)
            )
            val assembledCell = cell
            viewModel.setPropertyCells(currentProperty.propertyName, listOf(assembledCell), true)
        } else {
            viewModel.loadPropertyValues(currentProperty.propertyName, 0)
        }
        // The index lets the caller put results back into input order.
        return Pair(index, value)
    }
}
