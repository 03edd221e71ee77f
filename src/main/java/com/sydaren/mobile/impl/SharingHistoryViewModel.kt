/*
 * Drives a sharing history screen for one identity attribute: an attribute cell, a row of filter
 * cells for the attribute's children, and a paged list of share entries for the selected filter.
 * setSetup stores the setup and launches loadAttributeDetails, which builds the attribute and
 * filter state, posts it, and calls loadSharingHistory. Each page result goes to
 * handleHistoryResponse on success or onResponse on failure, and the screen is updated only
 * through liveState() events. Further pages come through reloadHistory, which is gated by hasMore
 * and a one-permit semaphore, while loadMutex serialises every change to the entry rows.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTIdentityDataSharingHistoryListResponse
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Receives cell clicks, errors and refresh requests through the overridden listener methods and
 * answers each by posting an Event to liveState().
 */
internal class SharingHistoryViewModel(
    context: ContextWrapper,
    private val identityApi: IdentityService,
    private val attributeUiGenerator: AttributeUIGenerator,
    private val localSessionHandler: AppBlockedHost,
    private val backgroundDispatcher: CoroutineDispatcher,
) : BaseViewModel3<ViewState<ViewModelEvent>>(context),
    AttributeActionHandler, ShareDetailListener {


    /**
     * Null until setSetup runs; loadAttributeDetails posts an unknown error for a null setup and
     * for any setup that is neither AttributeSetup nor NodeSetup.
     */
    var setup: SharingSetup? = null
        private set

    /**
     * Holds at most one cell: the selected attribute, or a loading cell while a NodeSetup is still
     * being turned into an attribute.
     */
    var attributeState: CellSection = CellSection(null, listOf())
        private set

    // The sharing history entries shown for the selected filter.
    var entriesState: CellSection = CellSection(null, listOf())
        private set

    /**
     * Node id whose history is shown; both response handlers drop results for any other id, so a
     * late answer after a filter switch cannot overwrite the newer list.
     */
    var selectedFilter: String? = null
        private set

    // The full list of filter cells for the current attribute.
    // The attribute root node is the first entry, followed by its children in their original order.
    var filterOptions: List<IDKCellType> = listOf()
        private set

    /**
     * Guards the entry rows against concurrent changes from appendEntries, the empty-history
     * replacement and filter switches.
     */
    private val loadMutex = Mutex()
    /**
     * One permit: reloadHistory takes it with tryAcquire, and the response handlers give it back
     * only when none is free, so the count never rises above one, even after loads that did not
     * acquire it.
     */
    private val loadSemaphore = Semaphore(1)

    /**
     * Set from the last page response; while it is false, reloadHistory does nothing.
     */
    private var hasMore: Boolean = false

    val attributeObject: AttributeUIObject?
        get() = selectedAttribute?.uiObject

    // Selected properties
    private var selectedAttribute: IDKCellType.Attribute? = null


    /**
     * The collection lives as long as viewModelScope and posts Refresh for each emission unless
     * the setup is a transaction flow.
     */
    init {
        viewModelScope.launch {
            localSessionHandler.uiEvents.collect {
                if (setup?.flowType == FlowType.TRANSACTION) {
                    return@collect
                }
                liveState().postValue(Event(ViewModelEvent.Refresh))
            }
        }
    }

    /**
     * Starts a full load at once, so calling this again restarts loading with the new setup.
     */
    fun setSetup(setupObj: SharingSetup) {
        this.setup = setupObj
        startLoading()
    }

    /**
     * Returns null when the definition request fails, and loadFilterCells then drops that child
     * from the filters.
     */
    private suspend fun fetchLocalizedName(identityData: LTIdentityData): Pair<LTIdentityData, String>? {
        return when (val result = identityApi.getIdentityDefinition(
            identityData.propertyName,
            identityData.parentClassName,
            identityData.schemaVersion
        )) {
            is ApiResult.Success -> {
                Pair(identityData, result.value.localizedName)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Loading is posted first; AttributeSetup knows its attribute up front, while NodeSetup shows
     * a loading cell until the attribute UI object has been generated.
     */
    suspend fun loadAttributeDetails() {
        loadingState.postValue(false)
        liveState().postValue(Event(ViewModelEvent.Loading))

        when (val setup = this.setup) {
            is SharingSetup.AttributeSetup -> {
                selectedAttribute = setup.attribute
                // The initial filter is the attribute's own node id, which matches the cellId of
                // the All cell built in loadFilterCells.
                selectedFilter = setup.attribute?.uiObject?.node?.identityData?.nodeId
                updateAttributeState()
                resetEntries()

                // Filters are loaded before the post, so the first Content event already carries
                // them.
                filterOptions = loadFilterCells()
                postState()
                loadSharingHistory()
            }

            is SharingSetup.NodeSetup -> {
                selectedFilter = setup.nodeId
                showLoadingFor(setup.node) // show temporary loading for the attribute
                resetEntries()
                postState()

                val attribute = setup.node
                val data = attribute.identityData
                val uiObject = attributeUiGenerator.generate(
                    attribute,
                    listOf(data.propertyName),
                    AttributeAction.SeeMore
                )
                val selectedAttribute = IDKCellType.Attribute(data.nodeId, uiObject)
                this.selectedAttribute = selectedAttribute

                // loadFilterCells reads selectedAttribute, so that must be assigned before this
                // call, or the call posts an error and returns no filters.
                val filtersResult = loadFilterCells()
                filterOptions = filtersResult

                updateAttributeState()
                postState()
                loadSharingHistory()
            }

            else -> {
                liveState().postValue(
                    Event(
                        ViewModelEvent.Error(
                            ErrorCode.UNKNOWN_ERROR.toLtError(),
                            entriesState
                        )
                    )
                )
            }
        }
    }

    /**
     * Gives an empty row list when no attribute is selected.
     */
    private fun updateAttributeState() {
        attributeState = CellSection(
            null,
            selectedAttribute?.let {
                listOf(it)
            } ?: listOf()
        )
    }

    private fun showLoadingFor(forRootNode: WalletAttributeTreeNode) {
        attributeState = CellSection(
            null,
            listOf(
                IDKCellType.Attribute(
                    forRootNode.identityData.nodeId,
                    AttributeUIObject.Loading(
                        forRootNode,
                        listOf(forRootNode.identityData.propertyName)
                    )
                )
            )
        )
    }

    override fun onAttributeLoading(attribute: IDKCellType.Attribute) {
        // DO nothing
    }

    /**
     * Shows three loading rows under a title cell that gets a fresh random id on each reset.
     */
    private fun resetEntries() {
        entriesState = CellSection(
            cellType = IDKCellType.HistoryLastShareTitle(UUID.randomUUID().toString()),
            rows = createPlaceholders()
        )
    }

    /**
     * Always posts false as the more-pages flag; only handleHistoryResponse posts the real
     * hasMore.
     */
    private fun postState() {
        liveState().postValue(
            Event(
                ViewModelEvent.Content(attributeState, filterOptions, entriesState, false)
            )
        )
    }

    /**
     * Clicks on cell types other than these three are ignored.
     */
    override fun onCellClicked(item: IDKCellType, rootView: View) {
        when (item) {
            is IDKCellType.Attribute -> {
                openAttributeDetail()
            }

            is IDKCellType.ShareHistory -> {
                openShareDetail(item.uiObject.shareId)
            }

            is IDKCellType.FilterHistory -> {
                onFilterSelected(item)
            }

            else -> {
                // Do nothing
            }
        }
    }

    fun postError(ltError: LTError) {
        liveState().postValue(Event(ViewModelEvent.Error(ltError, entriesState)))
    }

    override fun onError(ltError: LTError) {
        postError(ltError)
    }

    // Append entries to those on screen and add loading if needed.
    private suspend fun appendEntries(newEntries: List<IDKCellType>, reachedEnd: Boolean) {
        // Example: rows are 10 entries plus 3 placeholders, and 10 new entries arrive with
        // reachedEnd false; the placeholders are dropped, the 20 entries remain, and 3 new
        // placeholders give 23 rows.
        loadMutex.withLock {
            // remove old loading entries
            val entries =
                entriesState.rows.filter { item -> item !is IDKCellType.LoadingShareHistory }
                    .toMutableList()
            entries.addAll(newEntries)
            if (!reachedEnd) {
                entries.addAll(createPlaceholders())
            }
            // Assigns rows on the existing CellSection instead of replacing entriesState.
            entriesState.rows = entries
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Non-filter cells map to null, so mapNotNull in onFilterSelected removes them; only the cell
     * whose id equals selectedFilter is marked selected.
     */
    private fun copyFilter(filter: IDKCellType): IDKCellType.FilterHistory? {
        return if (filter is IDKCellType.FilterHistory) {
            IDKCellType.FilterHistory(filter.cellId, filter.uiObject).apply {
                this.uiObject.selected = filter.cellId == selectedFilter
            }
        } else
            null
    }

    /**
     * The permit is released before the filter check, so paging can go on even when the failed
     * response belongs to an older filter.
     */
    private suspend fun onResponse(response: ApiResult<*, *>, filter: String) {
        if (loadSemaphore.availablePermits == 0) {
            loadSemaphore.release()
        }
        if (filter != selectedFilter) { // Handle only this filter
            return
        }
        handleApiFailure(response)
    }

    private suspend fun handleHistoryResponse(
        response: LTIdentityDataSharingHistoryListResponse,
        filter: String,
    ) {
        if (loadSemaphore.availablePermits == 0) {
            loadSemaphore.release()
        }
        if (filter != selectedFilter) { // Handle only this filter
            return
        }
        val values = toEntries(response, DisplayType.FULL_HISTORY)
        // hasMore is computed before appending, because appendEntries adds placeholders only when
        // more pages remain.
        hasMore = !PaginationUtils.isLast(response.pagination)
        // A total of zero replaces the whole section with one NoHistory row, so no placeholders
        // are left.
        if (response.pagination.totalItems != 0) {
            appendEntries(values, !hasMore)
        } else {
            loadMutex.withLock {
                this.entriesState = CellSection(
                    IDKCellType.HistoryLastShareTitle(UUID.randomUUID().toString()),
                    listOf(IDKCellType.NoHistory(UUID.randomUUID().toString()))
                )
            }
        }
        // Unlike postState, this event carries the real hasMore so the screen knows whether to ask
        // for more.
        liveState().postValue(
            Event(
                ViewModelEvent.Content(attributeState, filterOptions, entriesState, hasMore)
            )
        )
    }

    /**
     * Returns early when no pages remain or when a page load still holds the permit.
     */
    fun reloadHistory() {
        if (!hasMore) {
            return
        }
        if (!loadSemaphore.tryAcquire()) {
            return
        }

        // Launch a coroutine to fetch data
        viewModelScope.launch {
            loadSharingHistory()
        }
    }

    private fun startLoading() {
        viewModelScope.launch {
            loadAttributeDetails()
        }
    }

    private fun createPlaceholders(): List<IDKCellType> {
        return Array(3) {
            IDKCellType.LoadingShareHistory(UUID.randomUUID().toString())
        }.toList()
    }

    private fun openShareDetail(shareEntryId: String) {
        // Without a setup there is no flow type, so no share is opened.
        val flowType = setup?.flowType ?: return
        liveState().postValue(Event(ViewModelEvent.OpenShare(shareEntryId, flowType)))
    }

    fun openAttributeDetail() {
        val objectValue = attributeObject ?: return
        liveState().postValue(Event(ViewModelEvent.OpenAttribute(objectValue)))
    }

    private suspend fun loadFilterCells(): List<IDKCellType> {
        // Runs on the background dispatcher; liveState() is written with postValue, which accepts
        // calls from a background thread.
        return withContext(backgroundDispatcher) {
            val attributeNode = selectedAttribute?.uiObject?.node
            if (attributeNode == null) {
                liveState().postValue(
                    Event(
                        ViewModelEvent.Error(
                            ErrorCode.UNKNOWN_ERROR.toLtError(),
                            entriesState
                        )
                    )
                )
                return@withContext listOf()
            }

            // Show filter only if there are more than one child
            val children = attributeNode.getChildLists()
            // Example: a node with one child or none gets no filter row at all.
            if (children.size <= 1) return@withContext listOf()

            // Each child's name is fetched concurrently; awaitAll starts the lazy coroutines.
            // Failed lookups are removed by filterNotNull, so three children with one failure give
            // two Item cells.
            val siblingsDef = coroutineScope {
                children.mapIndexed { index, child ->
                    async(start = CoroutineStart.LAZY) {
                        Pair(index, fetchLocalizedName(child.identityData))
                    }
                }.awaitAll()
                    // Keep the children in their original order
                    .sortedBy {
                        it.first
                    }.map { it.second }
            }.filterNotNull()

            val options = ArrayList<IDKCellType>()
            siblingsDef.forEach { entry ->
                options.add(
                    IDKCellType.FilterHistory(
                        cellId = entry.first.nodeId,
                        uiObject = FilterHistoryObject.Item(
                            entry.first.nodeId == selectedFilter, entry.second
                        )
                    )
                )
            }
            // The All cell uses the attribute's node id, so choosing it requests the whole
            // attribute's history; a constant fallback is used when no id exists.
            val title =
                selectedAttribute?.uiObject?.node?.identityData?.nodeId ?: dch.aa.b(27591)
            options.add(
                0, IDKCellType.FilterHistory(
                    cellId = title,
                    uiObject = FilterHistoryObject.All(
                        selectedAttribute?.uiObject?.node?.identityData?.nodeId == selectedFilter
                    )
                )
            )
            options.toList()
        }
    }

    private fun onFilterSelected(filter: IDKCellType.FilterHistory) {
        selectedFilter = filter.cellId
        // Rebuilt so that only the newly chosen cell is marked selected.
        filterOptions = filterOptions.mapNotNull {
            copyFilter(it)
        }
        viewModelScope.launch {
            // Resetting the rows to placeholders makes loadSharingHistory request page 0 for the
            // new filter.
            loadMutex.withLock {
                entriesState.rows = createPlaceholders()
            }
            postState()
            loadSharingHistory()
        }
    }

    private suspend fun loadSharingHistory() {
        withContext(backgroundDispatcher) {
            // Falls back to a constant id when no filter has been chosen.
            val filter = selectedFilter ?: dch.aa.b(27365)
            val items = entriesState.rows
            // The page comes from the row count, placeholders included: 3 placeholders give 3 / 10
            // = page 0, and 10 entries plus 3 placeholders give 13 / 10 = page 1.
            val page = items.size / 10
            val pageSize = 10
            val pagination = Pagination(page, pageSize)
            val result = identityApi.getSharingHistoryForNode(pagination, filter)

            // Success goes to the page handler; any other result goes to onResponse, which also
            // releases the permit.
            if (result is ApiResult.Success) {
                handleHistoryResponse(result.value, filter)
            } else {
                onResponse(result, filter)
            }
        }
    }

    /**
     * Asks the screen to refresh in the same way as the session events collected in init.
     */
    override fun onRefresh() {
        liveState().postValue(Event(ViewModelEvent.Refresh))
    }

}
