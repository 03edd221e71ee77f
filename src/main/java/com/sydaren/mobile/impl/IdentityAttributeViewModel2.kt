/*
 * Builds selectable attribute cells for one bound identity property and publishes them, along with
 * selection events, into MultiValueSelectionState. bindProperty stores the property and its path,
 * then calls observeAttributes. That runs buildAttributeItems on the background dispatcher through
 * a flow passed to wrapRequest and writes the result as Items uiData. buildAttributeItems dumps
 * every page of the property, resolves each page into a node and UI object concurrently, and wraps
 * them as Attribute cells in a single untitled section.
 */
package com.sydaren.mobile.impl

import android.view.View
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentityAttributeViewModel2(
    private val walletCachedRepository: CachedIdentityRepository,
    private val attributeDumpManagerImpl: IdentityDumpApi,
    private val attributeUIGenerator: AttributeUIGenerator,
    private val backgroundDispatcher: CoroutineDispatcher,
) : BaseViewModel<MultiValueSelectionState>(MultiValueSelectionState.initial()),
    AttributeActionHandler {

    /**
     * Set only by bindProperty; read by createLoadingItems and buildAttributeItems.
     */
    var property: LTUserIdentityPropertyResponse? = null
        private set
    var propertyPath: List<String>? = null
        private set

    override fun onAttributeLoading(attribute: IDKCellType.Attribute) {
    }

    override fun onCellClicked(item: IDKCellType, rootView: View) {
        if (item !is IDKCellType.Attribute) {
            ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
        }
        // A click changes only the event field, leaving uiData as it was.
        mutableState.update {
            it.copy(event = MultiValueSelectionState.Event.Select(item))
        }
    }

    fun resetSelection() {
        mutableState.update {
            it.copy(event = MultiValueSelectionState.Event.Reset())
        }
    }

    /**
     * Placeholder cells sized by the bound property's count, or 3 when no property is bound or its
     * count is null. Each gets a random UUID so ids differ; for example, count 5 gives five
     * Loading cells in one untitled section.
     */
    fun createLoadingItems(): List<CellSection> {
        val count = (property?.count ?: 3)
        val attributes = Array(count) {
            val id = UUID.randomUUID().toString()
            IDKCellType.Attribute(id, AttributeUIObject.Loading(null, emptyList()))
        }.toList()

        return listOf(CellSection(null, attributes))
    }

    /**
     * Returns an unchanged copy of the state.
     */
    override fun reduce(state: MultiValueSelectionState): MultiValueSelectionState =
        state.copy()

    private suspend fun buildAttributeItems(): List<CellSection> = withContext(backgroundDispatcher) {
        // Copies both fields into locals so the whole build uses one snapshot even if bindProperty
        // runs again meanwhile.
        val property = this@IdentityAttributeViewModel2.property
        val propertyPath = this@IdentityAttributeViewModel2.propertyPath
        if (property == null || propertyPath == null) {
            ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
        }

        // A failed dump throws through getOrThrow and out of this function into the flow built in
        // observeAttributes.
        val pages = attributeDumpManagerImpl
            .dumpPages(property.propertyName, IdentityDumpApi.DumpType.DumpAll, null)
            .getOrThrow()
            .data

        // Nodes are resolved concurrently, then restored to their original order
        val attributes = coroutineScope {
            pages
                .mapIndexed { idx, identityData ->
                    async(start = CoroutineStart.LAZY) {
                        val node = walletCachedRepository.resolveNode(identityData).getOrThrow()
                        val uiObject = attributeUIGenerator.generate(
                            walletNode = node,
                            propertyPath = propertyPath,
                            onAttributeAction = AttributeAction.Select,
                        )
                        // Pairs each result with its page index so the sort below keeps page
                        // order; results for pages 0, 1 and 2 come out as 0, 1, 2.
                        idx to uiObject
                    }
                }
                .awaitAll()
                .sortedBy { it.first }
                .map { it.second }
        }
            .map {
                // The cell id is the resolved node's nodeId.
                val propertyId = it.node?.identityData?.nodeId ?: run {
                    ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
                }
                IDKCellType.Attribute(
                    uiId = propertyId,
                    uiObject = it
                )
            }

        listOf(CellSection(null, attributes))
    }

    /**
     * Every call launches a new collection in viewModelScope; its single emission replaces uiData
     * with the built items.
     */
    fun observeAttributes() {
        viewModelScope.launch {
            wrapRequest(flow { emit(buildAttributeItems()) })
                .onEach { items ->
                    mutableState.update { it.copy(uiData = MultiValueSelectionState.UiData.Items(items)) }
                }
                .collect()
        }
    }

    /**
     * Both fields are set before loading starts, because buildAttributeItems reads them.
     */
    fun bindProperty(property: LTUserIdentityPropertyResponse, propertyPath: List<String>) {
        this.property = property
        this.propertyPath = propertyPath
        observeAttributes()
    }
}
