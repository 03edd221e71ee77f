/*
 * Drives the identity wallet screen by keeping an ordered list of cell sections and posting it to
 * the view as state changes. A full reload clears the list, puts the sharing-history section
 * first, then adds one placeholder section per identity property. After that, each property's
 * title and attribute rows are filled in by separate background calls. A one-permit semaphore lets
 * only one property-page load run at a time. Edits to the list go through sectionsMutex, and each
 * edit re-posts a Loaded state with the current sections and end flag.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import com.sydaren.mobile.api.core.helper.LTErrorException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class IdentityAttributesViewModel(
    private val attributeDumpManager: IdentityDumpApi,
    private val attributeUIGenerator: AttributeUIGenerator,
    private val cachedRepository: CachedIdentityRepository,
    private val transactionsRepository: TransactionsRepository,
    private val identityApi: IdentityService,
    private val localSessionHandler: AppBlockedHost,
    private val backgroundDispatcher: CoroutineDispatcher,
    sharedPreferences: SharedPreferences,
    context: ContextWrapper
) :
    BaseViewModel3<ViewState<IdentityViewState>>(context),
    AttributeActionHandler,
    FragmentTransactionListener,
    ErrorListener,
    ShareDetailListener {

    val sectionsMutex = Mutex(locked = false)

    /**
     * Stored in shared preferences and written only after a property page arrives in the Loaded
     * wallet state.
     */
    private var lastUpdateDate: Date? by sharedPreferences.nullableDatePreference("e3e2d332baa94a56b402cf2ab4b4789b", null)

    /**
     * Holds one permit: a failed tryAcquire means a load is already running, so the new request is
     * dropped. The permit is given back only through releaseLoadSlot.
     */
    val loadSemaphore = Semaphore(1)

    /**
     * Set from the pagination of the latest property page and cleared by a full reload. While
     * true, loadNextProperties does nothing.
     */
    var reachedEnd: Boolean = false

    /**
     * Each edit swaps in a new list, but the copy is shallow. Setting rows or cellType on an
     * element therefore also changes that element in the previous list.
     */
    var sections: List<CellSection> = emptyList()

    /**
     * Starts false and is set true the first time the filter hint is shown, so the hint appears
     * only once.
     */
    var showAllEnabled: Boolean by sharedPreferences.booleanPreference("c819db2f-3c11-421e-b7e1-5c234155bd32", false)

    /**
     * Raised when a load starts and lowered by releaseLoadSlot.
     */
    val isLoading = MutableLiveState<Boolean>().apply {
        postValue(false)
    }

    val propertyDelegates = mutableMapOf<String, Any>()

    /**
     * Header of the sharing-history section, random per view model. The NoHistory header reuses
     * its cellId so that section is found by the same id.
     */
    private val sectionId = IDKCellType.HistoryLastShareTitle(UUID.randomUUID().toString())

    val rowsMutex = Mutex(locked = false)

    init {
        // A valid session triggers a full reload. Otherwise the load permit is freed so a later
        // reload can start, and the empty state is shown.
        viewModelScope.launch {
            localSessionHandler.state.collect { session ->
                if (session.isAuthValid()) {
                    resetPendingRequest()
                } else {
                    releaseLoadSlot()
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Only Loading cells are resolved. The first propertyPath entry names the section, and keeping
     * the cellId lets replaceRow put the built cell in the placeholder's place.
     */
    override fun onAttributeLoading(attribute: IDKCellType.Attribute) {
        if (attribute.uiObject !is AttributeUIObject.Loading) return
        viewModelScope.launch {
            val loading = attribute.uiObject as AttributeUIObject.Loading
            val uiObject = attributeUIGenerator.generate(loading.node)
            replaceRow(loading.propertyPath.first(), IDKCellType.Attribute(attribute.cellId, uiObject))
        }
    }

    /**
     * A LoadMore tap passes its own cellId, which loadMoreRows uses to find the section holding
     * it.
     */
    override fun onCellClicked(item: IDKCellType, rootView: View) {
        when (item) {
            is IDKCellType.Attribute -> openAttribute(item, rootView)
            is IDKCellType.ShareHistory -> openShareEntry(item, rootView)
            is IDKCellType.LoadMore -> loadMoreRows(item.cellId)
            else -> Unit
        }
    }

    fun loadTransactionPayload() {
        liveState().postValue(viewStateOf(IdentityViewState.Loading))
        viewModelScope.launch {
            val result = identityApi.getTransactionPayload()
            if (result is ApiResult.Success) {
                liveState().postValue(viewStateOf(IdentityViewState.TransactionPayload(result.value)))
            } else {
                handleApiFailure(result)
            }
        }
    }

    /** The help about the wallet (the toolbar's help action). */
    fun openHelp() = liveState().postValue(viewStateOf(IdentityViewState.ShowInfo))

    fun refreshFilter() {
        val state = liveState().value?.data
        // Acts only while a filter state is showing. The random id makes each refresh state differ
        // from the one before.
        if (state !is IdentityViewState.FilterToggled && state !is IdentityViewState.FilterRefresh) return
        liveState().postValue(viewStateOf(IdentityViewState.FilterRefresh(UUID.randomUUID().toString())))
    }

    fun onRetry() {
        resetPendingRequest()
    }

    override fun onError(ltError: LTError) {
        handleError(ltError)
    }

    /**
     * Re-posts the current sections without fetching anything.
     */
    override fun onRefresh() = liveState().postValue(viewStateOf(IdentityViewState.Loaded(sections, reachedEnd)))

    // ---------------------------------------------------------------------------
    // FragmentTransactionListener
    // ---------------------------------------------------------------------------

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // Loading is posted first. A transaction without an id ends in Error with the sections
        // kept. Accepted and rejected results are sent to the repository. Any other result reloads
        // the screen and takes only the first emission of a transaction refresh.
        liveState().postValue(viewStateOf(IdentityViewState.Loading))
        val id = transactionResult.transaction.transactionId ?: run {
            liveState().postValue(viewStateOf(IdentityViewState.Error(ErrorCode.UNKNOWN_ERROR.toLtError(), sections)))
            return
        }
        when (transactionResult) {
            is TransactionResult.TransactionSuccess -> submitTransaction(transactionResult.credential, id, true)
            is TransactionResult.TransactionRejected -> submitTransaction(transactionResult.credential, id, false)
            else -> {
                resetPendingRequest()
                viewModelScope.launch {
                    transactionsRepository.refreshNetworkData().first()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun onAppBlocked() {
        liveState().postValue(viewStateOf(IdentityViewState.AppBlocked))
    }

    fun buildPlaceholderSections(): List<CellSection> {
        // Three loading history rows under the history header, followed by a divider section.
        val placeholders = Array(3) { IDKCellType.LoadingShareHistory(UUID.randomUUID().toString()) }
        return listOf(
            CellSection(sectionId, placeholders.toList()),
            SectionPlaceholders.dividerSection()
        )
    }

    /**
     * Matches on the header's cellId, so a LoadingCategoryTitle and a CategoryTitle with the same
     * property name find the same section. Returns null when none matches.
     */
    private fun indexOfSection(header: IDKCellType) =
        sections.indexOfFirst { it.cellType?.cellId == header.cellId }.takeIf { it >= 0 }

    private fun toggleAttributeFilter() {
        // Posts the inverse of the stored flag and then sets the flag. Called from
        // observeAppBlocked only while the flag is false, so it posts FilterToggled(true).
        liveState().postValue(viewStateOf(IdentityViewState.FilterToggled(!showAllEnabled)))
        showAllEnabled = true
    }

    private fun showEmptyState() {
        liveState().postValue(viewStateOf(IdentityViewState.Empty))
    }

    fun resetPendingRequest() {
        // isLoading is raised even when the permit is taken. In that case the running load lowers
        // it when it releases the slot.
        isLoading.postValue(true)
        if (!loadSemaphore.tryAcquire()) return
        // The order matters: the list is emptied first so the history section lands at index 0,
        // and property sections are then appended after it.
        launchRequest(viewModelScope, {
            reachedEnd = false
            sections = emptyList()
            cachedRepository.clearCache()
            liveState().postValue(viewStateOf(IdentityViewState.Loading))
            loadSharingHistory()
            loadMoreAttributes()
        })
    }

    private fun releaseLoadSlot() {
        // Releases only when the permit is held. This keeps a second call from releasing more
        // permits than the semaphore has.
        if (loadSemaphore.availablePermits == 0) loadSemaphore.release()
        isLoading.postValue(false)
    }

    fun loadNextProperties() {
        // Needs a Loaded screen, more pages left, and the free permit.
        if (liveState().value?.data !is IdentityViewState.Loaded || reachedEnd || !loadSemaphore.tryAcquire()) return
        isLoading.postValue(true)
        launchRequest(viewModelScope, {
            // Only property sections are counted, not the history section. With 20 of them,
            // loadMoreAttributes asks for page 20/10 = 2.
            val loadedProperties = sections.filter {
                it.cellType is IDKCellType.CategoryTitle || it.cellType is IDKCellType.LoadingCategoryTitle
            }
            loadMoreAttributes(loadedProperties.size)
        })
    }

    // Shows the first-use filter hint once the app is no longer blocked.
    fun observeAppBlocked(fragment: Fragment, appBlockedCallback: AppBlockedListener): Job =
        viewModelScope.launch {
            // Null emissions are skipped, and the hint is only toggled while showAllEnabled is
            // still false.
            localSessionHandler.observeAppBlocked(fragment, appBlockedCallback)
                .filterNotNull()
                .filter { !showAllEnabled }
                .onEach { toggleAttributeFilter() }
                .collect()
        }

    private fun submitTransaction(
        credential: OneTimePassword,
        transactionId: String,
        isAccept: Boolean
    ) {
        // Picks confirm or reject by the result type, and both are called with the one-time
        // password and the transaction id.
        val flow = if (isAccept) {
            transactionsRepository.confirm(credential.otp, transactionId)
        } else {
            transactionsRepository.reject(credential.otp, transactionId)
        }
        viewModelScope.launch {
            // An LTErrorException gives its own error; any other throwable is reported as the
            // default error. Each emission starts a full reload.
            flow.catch { e -> handleError((e as? LTErrorException)?.error ?: ApiResult.Error.Default) }
                .collect { resetPendingRequest() }
        }
    }

    /**
     * Takes no lock itself. Both callers already hold sectionsMutex, which is not reentrant, so
     * locking here would deadlock. Missing headers or unknown sections are ignored.
     */
    private fun replaceSection(sectionWithRowsToReplace: CellSection?) {
        val header = sectionWithRowsToReplace?.cellType ?: return
        val idx = indexOfSection(header) ?: return
        val next = sections.toMutableList()
        next[idx].rows = sectionWithRowsToReplace.rows
        sections = next
        liveState().postValue(viewStateOf(IdentityViewState.Loaded(sections, reachedEnd)))
    }

    private fun loadMoreRows(rowCellIdentifier: String) {
        // Finds the section that holds the tapped row. This path does not use the load semaphore.
        val section = sections.firstOrNull { s -> s.rows.any { it.cellId == rowCellIdentifier } }
        if (section?.cellType == null) return
        launchRequest(viewModelScope, {
            val header = section.cellType ?: return@launchRequest
            // Only Attribute rows count toward paging. With 6 loaded, loadNextPage asks for page
            // 6/3 = 2.
            loadNextPage(header.cellId, section.rows.count { it is IDKCellType.Attribute })
        })
    }

    /**
     * Swaps only the section header and keeps its rows. This is how a resolved CategoryTitle
     * replaces the loading title of the same property.
     */
    private suspend fun updateCellAsync(cell: IDKCellType) {
        withContext(backgroundDispatcher) {
            sectionsMutex.withLock {
                val idx = indexOfSection(cell)
                if (idx != null) {
                    val next = sections.toMutableList()
                    next[idx].cellType = cell
                    sections = next
                    liveState().postValue(viewStateOf(IdentityViewState.Loaded(sections, reachedEnd)))
                }
            }
        }
    }

    private suspend fun replaceRow(propertyName: String, cell: IDKCellType) {
        withContext(backgroundDispatcher) {
            sectionsMutex.withLock {
                // Sections are matched by header id equal to the property name. When the section
                // or row is missing, nothing changes.
                val section = sections.firstOrNull { it.cellType?.cellId == propertyName } ?: return@withLock
                val rows = section.rows?.toMutableList()
                // If several rows share the cellId, the last one is replaced.
                val rowIdx = rows?.indexOfLast { it.cellId == cell.cellId } ?: -1
                if (rows == null || rowIdx < 0) return@withLock
                rows[rowIdx] = cell
                section.rows = rows
                replaceSection(section)
            }
        }
    }

    private suspend fun loadPropertyDefinition(property: LTUserIdentityPropertyResponse) {
        withContext(backgroundDispatcher) {
            // If the definition call fails, the section keeps its loading title.
            val result = identityApi.getIdentityDefinition(property.propertyName, null, property.firstData.schemaVersion)
            if (result !is ApiResult.Success) return@withContext
            // The title keeps the property name as its cellId so updateCellAsync can match the
            // placeholder header.
            val title = IDKCellType.CategoryTitle(
                property.propertyName,
                CategoryTitleObject(property.firstData, LocalizedTitle(result.value.localizedName))
            )
            updateCellAsync(title)
        }
    }

    private suspend fun loadSharingHistory() {
        // Without a valid session no history section is added, so property sections start the
        // list.
        if (!localSessionHandler.state.value.isAuthValid()) return
        val pageRequest = Pagination(0, 5)
        val result = identityApi.getSharingHistoryList(pageRequest)
        // A failed call is treated like an empty history and shows the NoHistory header.
        val rows = if (result is ApiResult.Success) {
            toEntries(result.value, DisplayType.LAST_5_SHARES).also { cells ->
                // The last entry of the list is drawn without a divider.
                cells.lastOrNull()?.uiObject?.withSeparator = false
            }
        } else {
            emptyList()
        }
        // Always inserted at index 0, ahead of any property sections already present.
        sectionsMutex.withLock {
            val next = sections.toMutableList()
            next.add(
                0,
                if (rows.isEmpty()) {
                    CellSection(IDKCellType.NoHistory(sectionId.cellId), emptyList())
                } else {
                    CellSection(sectionId, rows)
                }
            )
            sections = next.toList()
        }
        liveState().postValue(viewStateOf(IdentityViewState.Loaded(sections, reachedEnd)))
    }

    /**
     * Called while holding sectionsMutex. Each property gets a section with a loading header and
     * placeholder rows, and its node is prefetched.
     */
    private fun loadAttributeCells(identityProperties: List<LTUserIdentityPropertyResponse>, reachedEnd: Boolean) {
        val newSections = sections.toMutableList()
        for (property in identityProperties) {
            cachedRepository.prefetchNode(property.firstData)
            newSections.add(
                CellSection(
                    IDKCellType.LoadingCategoryTitle(property.propertyName),
                    SectionPlaceholders.loadingRows()
                )
            )
        }
        sections = newSections
        this.reachedEnd = reachedEnd
        // The permit is freed before the titles resolve, so the next property page can load while
        // definitions are still being fetched.
        releaseLoadSlot()
        liveState().postValue(viewStateOf(IdentityViewState.Loaded(sections, reachedEnd)))
    }

    private suspend fun loadAttributeCellsAsync(identityProperties: List<LTUserIdentityPropertyResponse>) {
        // Fetches all definitions at once and returns only after each has finished.
        coroutineScope {
            identityProperties.forEach { property ->
                launch { loadPropertyDefinition(property) }
            }
        }
    }

    private suspend fun loadMoreAttributes(currentPropertyLoadedCount: Int = 0) {
        withContext(backgroundDispatcher) {
            // Properties come in pages of ten: the sections shown give the page to ask for.
            val result = identityApi.getUserIdentityProperties(Pagination(currentPropertyLoadedCount / 10, 10), null)
            if (result is ApiResult.Success) {
                when (val page = result.value) {
                    is WalletState.Loaded -> {
                        sectionsMutex.withLock {
                            loadAttributeCells(page.response.data, PaginationUtils.isLast(page.response.pagination))
                        }
                        lastUpdateDate = Date()
                        loadAttributeCellsAsync(page.response.data)
                    }
                    // NotFound and PendingImport each free the permit and show a screen instead of
                    // sections.
                    WalletState.NotFound -> {
                        releaseLoadSlot()
                        liveState().postValue(viewStateOf(IdentityViewState.Intro(false)))
                    }
                    WalletState.PendingImport -> {
                        releaseLoadSlot()
                        liveState().postValue(viewStateOf(IdentityViewState.Disconnected))
                    }
                }
            } else {
                // On a failed call the permit is freed before the failure is handled, so a retry
                // can start.
                releaseLoadSlot()
                handleApiFailure(result)
            }
        }
    }

    private suspend fun showLoadingRows(propertyName: String) {
        // The placeholder rows are merged as a last page, so no LoadMore cell is added yet.
        withContext(backgroundDispatcher) {
            val rows = SectionPlaceholders.loadingRows()
            updateSectionRows(propertyName, rows)
        }
    }

    // Merges the new rows into the section, dropping placeholders and duplicates;
    // a trailing load-more cell is added while more pages remain.
    private suspend fun updateSectionRows(
        propertyName: String,
        rows: List<IDKCellType>,
        isLastPage: Boolean = true
    ) {
        withContext(backgroundDispatcher) {
            sectionsMutex.withLock {
                val section = sections.firstOrNull { it.cellType?.cellId == propertyName }
                // Keeps existing rows whose isAttributeEnabled is false and drops LoadMore cells.
                val mergedRows = section?.rows?.toMutableList()
                    ?.filter { !it.isAttributeEnabled && it !is IDKCellType.LoadMore }
                    ?.toMutableList()
                mergedRows?.addAll(rows)
                // distinctBy keeps the first cell per id, so an existing row wins over a new row
                // with the same id. For example, [A1, A2, LoadMore] merged with [A2', A3] on a
                // non-last page gives [A1, A2, A3, LoadMore].
                val uniqueRows = mergedRows?.distinctBy { it.cellId }?.toMutableList()
                if (isLastPage) {
                    // If no section matches, nothing is written.
                    if (uniqueRows == null) return@withLock
                    section?.rows = uniqueRows
                    replaceSection(section)
                    return@withLock
                }
                // A fresh id is used each time, so the new LoadMore cell never matches an older
                // one.
                uniqueRows?.add(IDKCellType.LoadMore(UUID.randomUUID().toString()))
                if (uniqueRows == null) return@withLock
                section?.rows = uniqueRows
                replaceSection(section)
            }
        }
    }

    // Attribute rows are requested in pages of three.
    private suspend fun loadNextPage(propertyName: String, loadedCount: Int): List<IDKCellType> =
        withContext(backgroundDispatcher) {
            // Placeholders are shown before the request. With 3 rows per page, 6 loaded attributes
            // ask for page 2.
            showLoadingRows(propertyName)
            val page = loadedCount / 3
            val dataPage = attributeDumpManager.dumpPages(
                propertyName,
                IdentityDumpApi.DumpType.DumpPage(page),
                3
            ).getOrThrow()
            // Each cell starts as Loading with a path of just the property name, which
            // onAttributeLoading later uses to find its section.
            val cells = dataPage.data.map { createAttributeCell(it, listOf(propertyName)) }
            // A LoadMore cell is added only while the dump reports another page.
            updateSectionRows(propertyName, cells, !dataPage.hasNextPage)
            cells
        }

    private fun createAttributeCell(identityData: LTIdentityData, propertyPath: List<String>): IDKCellType =
        IDKCellType.Attribute(
            uiId = identityData.nodeId,
            uiObject = AttributeUIObject.Loading(rootNode = WalletAttributeTreeNode(identityData), propertyPath = propertyPath)
        )

    override fun handleError(ltError: LTError) {
        // The current sections go with the error so the screen can keep its content.
        liveState().postValue(viewStateOf(IdentityViewState.Error(ltError, sections)))
    }

    private fun openAttribute(attributeCell: IDKCellType.Attribute, rootView: View) {
        // The tapped cell and its view are passed to the view in the posted state.
        liveState().postValue(viewStateOf(IdentityViewState.Attribute(attributeCell, rootView)))
    }

    private fun openShareEntry(shareEntry: IDKCellType.ShareHistory, rootView: View) {
        liveState().postValue(viewStateOf(IdentityViewState.ShareEntry(shareEntry, rootView)))
    }
}
