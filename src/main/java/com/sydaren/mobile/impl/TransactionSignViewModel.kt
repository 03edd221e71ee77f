/*
 * Drives the screen where a user reviews a transaction and picks which wallet attributes to share
 * with its service provider before signing. setTransactionInfoSign starts everything: it decodes
 * the payload for the title, computes the minutes left from the expiry date, loads the provider
 * configuration through spViewModel, and fetches the requested sharing paths, the matching wallet
 * properties and their nodes. Each requested path becomes a section in one of two lists.
 * collectionSections are sent as mandatory, and attributeSections can be toggled by the user; when
 * nothing needs choosing, a Validate event is published at once. Cell clicks and property picks
 * rewrite these lists, republish LoadState.Loaded into stateFlow and recompute submitEnabled, and
 * validateSelection turns the final sections into the selections of a Validate event.
 */
package com.sydaren.mobile.impl

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTSharingNodePath
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the two section lists as mutable state shared by the click handlers, the linker and the
 * submit check; most work runs in viewModelScope, and list rewrites after a property pick run on
 * backgroundDispatcher.
 */
internal class TransactionSignViewModel(
    private val walletCachedRepository: CachedIdentityRepository,
    private val identityApi: IdentityService,
    private val attributeDumpManagerImpl: IdentityDumpApi,
    private val attributeUIGenerator: AttributeUIGenerator,
    private val transactionHandler: TransactionHandler,
    private val backgroundDispatcher: CoroutineDispatcher,
    val spViewModel: ConfigViewModel
) : BaseViewModel<SharingSelectionState>(SharingSelectionState.default()), CellListener,
    IdentityFragmentListener {
    val selectionMode = SpNavigationType.Transaction

    /**
     * Title text of the decoded transaction; it stays null until the payload is decoded, or when
     * the transaction has no title.
     */
    val transactionText = MutableLiveState<String?>(null)
    /**
     * Whole minutes until the transaction expires, never below 1; it stays null when there is no
     * expiration date.
     */
    val remainingMinutes = MutableLiveState<Int?>(null)
    /**
     * Recomputed by updateSubmitState after every change to either section list.
     */
    val submitEnabled = MutableLiveState<Boolean>(false)
    /**
     * Set to true once the transaction turns out to have at least one optional section.
     */
    val mandatoryWarningState = MutableLiveState<Boolean>(false)
    /**
     * Number of optional (toggleable) sections.
     */
    val sharingCount = MutableLiveState(0)
    /**
     * Number of collection sections, which are sent as mandatory.
     */
    val mandatoryCount = MutableLiveState(0)

    /**
     * Read when a selection is validated: the configuration that the header loaded for the
     * transaction's service provider (none while it is still loading).
     */
    private val spConfiguration get() = spViewModel.stateFlow.value.spConfiguration.response

    /**
     * Must be set through setTransactionInfoSign before any loading; while it is null,
     * loadTransaction shows an error and buildTransactionInfoFlow raises one.
     */
    private var transactionInfoSign: TransactionInfoSign? = null

    /**
     * Paths returned by the last loadTransactionSections call.
     */
    private var sharingNodePaths: List<LTSharingNodePath> = emptyList()

    /**
     * Sections sent as mandatory on validation. Each must end up with exactly one Attribute row,
     * or the selector reports an error.
     */
    var collectionSections: List<CellSection> = emptyList()
    /**
     * Optional sections; only those whose SharingTitle is selected are sent on validation.
     */
    var attributeSections: List<CellSection> = emptyList()

    /**
     * Returns the state unchanged, as a copy.
     */
    override fun reduce(state: SharingSelectionState): SharingSelectionState {
        return state.copy()
    }

    /**
     * Needs transactionInfoSign to be set already; otherwise it shows UNKNOWN_ERROR and loads
     * nothing.
     */
    fun loadTransaction() {
        val transactionId = transactionInfoSign?.transactionId ?: run {
            showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
            return
        }

        // Only the first value is taken; on failure collectOnMain ends the flow empty, so
        // firstOrNull yields null.
        viewModelScope.launch { loadTransactionSections(transactionId).collectOnMain().firstOrNull() }
    }

    fun setTransactionInfoSign(transactionInfoSign: TransactionInfoSign) {
        // Stored first, because observeState and loadTransaction both read it.
        this.transactionInfoSign = transactionInfoSign
        observeState()
        // The configuration loads in its own coroutine, so a selection can be validated before it
        // arrives.
        viewModelScope.launch { spViewModel.loadConfig(transactionInfoSign.spId) }
        loadTransaction()
    }

    /**
     * Each call launches another error collector on spViewModel, which lives as long as
     * viewModelScope.
     */
    fun observeState() {
        spViewModel.scheduleReady()

        viewModelScope.launch {
            // The cached wallet data is dropped before the transaction is decoded, in the same
            // coroutine.
            walletCachedRepository.clearCache()
            buildTransactionInfoFlow().collectOnMain().firstOrNull()
        }
        viewModelScope.launch {
            spViewModel.stateFlow
                .collect { state -> state.error?.let { error -> showError(FlowError(error)) } }
        }
    }

    fun buildTransactionInfoFlow(): Flow<Unit> = flow {
        // A missing payload or a decode failure throws, and collectOnMain turns it into a screen
        // error.
        val transactionPayload = transactionInfoSign?.transactionPayload ?: raiseError(ErrorCode.UNKNOWN_ERROR)

        val transaction = transactionHandler.decodeTransaction(transactionPayload).getOrThrow()

        transactionText.setValue(transaction.title?.text)
        // With no expiry date, the flow emits right away and remainingMinutes stays null.
        val expirationDate = transactionInfoSign?.expirationDate?.time ?: return@flow emit(Unit)

        // toMinutes truncates. With 90 seconds left this gives 1; with 30 seconds it gives 0;
        // after expiry it is negative.
        val remainingMinutes: Long =
            TimeUnit.MILLISECONDS.toMinutes(expirationDate - Date().time)
        // Clamped so the screen always shows at least one minute: 0 or any negative value becomes
        // 1.
        val remainingText = maxOf(1L, remainingMinutes).toInt()
        this@TransactionSignViewModel.remainingMinutes.setValue(remainingText)
        emit(Unit)
    }

    /**
     * Runs fetch paths, then properties, then tree nodes, then sections in sequence, because each
     * step needs the result of the one before.
     */
    fun loadTransactionSections(transactionId: String): Flow<Unit> = flow {
        val sharingNodePaths = fetchSharingNodePaths(transactionId)
        this@TransactionSignViewModel.sharingNodePaths = sharingNodePaths

        // The first name of each path is the wallet property asked for; paths with no names are
        // skipped here.
        val names = sharingNodePaths.mapNotNull { path -> sharingPathName(path) }
        // Asks for one page whose size is the number of names, and at least 1 when there are none.
        val dumpCall = identityApi.getUserIdentityProperties(Pagination(0, maxOf(1, names.size)), PropertyFilter(names))
        // A non-success result is thrown as LtApiResponseException, which collectOnMain unwraps
        // into its API error.
        if (dumpCall !is ApiResult.Success) throw LtApiResponseException(dumpCall)
        val dumpResult = dumpCall.value
        // Only a loaded wallet can go on; any other state raises IDENTITY_WALLET_NOT_FOUND.
        if (dumpResult !is WalletState.Loaded) raiseError(ErrorCode.IDENTITY_WALLET_NOT_FOUND)

        val rootNodes = buildSharingAttributes(dumpResult.response.data, sharingNodePaths)
        applySharingSelection(rootNodes)
    }

    private suspend fun fetchSharingNodePaths(transactionId: String): List<LTSharingNodePath> {
        val apiCall = identityApi.getSharingNodePaths(transactionId)
        if (apiCall !is ApiResult.Success) throw LtApiResponseException(apiCall)
        // A successful response without paths is treated as UNKNOWN_ERROR.
        return apiCall.value.sharingNodePaths ?: raiseError(ErrorCode.UNKNOWN_ERROR)
    }

    /**
     * Builds a tree under rootDefinition from the properties that resolved to a single node; the
     * others leave null slots, which are dropped.
     */
    private suspend fun loadRootNode(rootNodeToLoad: List<LTUserIdentityPropertyResponse>): WalletAttributeTreeNode {
        val rootNode = coroutineScope {
            AttributeNodeResolver(rootNodeToLoad, this@TransactionSignViewModel).resolve()
        }

        return WalletAttributeTreeNode(rootDefinition, rootNode.filterNotNull())
    }

    /**
     * Splits the attributes by isCollection. Collection attributes become mandatory sections and
     * the rest become toggleable ones.
     */
    private suspend fun applySharingSelection(sharingAttributes: List<SharingAttributeDef>) {
        val (collectionAttributes, selectableAttributes) = sharingAttributes
            .partition { it.isCollection }

        // Jumps straight to validation when nothing is left to pick. Example: two collection
        // attributes, both with a wallet node and no optional ones, give a Validate event with
        // both attributes and jumpedSelection true, and no list is shown. Every attribute in this
        // case came with a node, so mapNotNull keeps them all.
        if (selectableAttributes.isEmpty() && collectionAttributes.none { it.source is AttributeSource.Data }) {
            stateFlow.update {
                it.copy(
                    event = WalletSelectionState.Validate(
                        id = UUID.randomUUID().toString(),
                        spConfig = spConfiguration,
                        sharingNodes = sharingAttributes.mapNotNull { attribute -> selectedAttribute(attribute) },
                        jumpedSelection = true
                    )
                )
            }
            return
        }

        if (selectableAttributes.isNotEmpty()) {
            mandatoryWarningState.setValue(true)
        }

        // Collection sections are resolved and stored before the submit check, because
        // updateSubmitState reads both lists.
        this.collectionSections = loadSharingAttributes(collectionAttributes)
        mandatoryCount.setValue(collectionAttributes.size)

        val onlySharingCells = loadSharingAttributes(selectableAttributes)
        this.attributeSections = onlySharingCells
        sharingCount.setValue(selectableAttributes.size)
        updateSubmitState()

        // Only the collection sections are published here; the optional ones are stored and reach
        // the screen through loadSelectedAttributes.
        val selectionState = LoadState.Loaded(collectionSections, selectableAttributes.isNotEmpty())
        stateFlow.update { it.copy(uiData = selectionState) }
    }

    /**
     * Resolves every attribute concurrently. awaitAll keeps the input order, and a failure in one
     * cancels the rest and propagates.
     */
    suspend fun loadSharingAttributes(sharingAttributes: List<SharingAttributeDef>): List<CellSection> =
        coroutineScope {
            sharingAttributes.map { async { resolveSharingAttribute(it) } }.awaitAll()
        }

    /**
     * A null list keeps the current optional sections. If loading fails, the flow ends empty and
     * the state is left as it was.
     */
    suspend fun loadSelectedAttributes(newList: List<CellSection>? = null) {
        val selectionState = flow {
            if (newList != null) attributeSections = newList
            // Publishes collection sections followed by optional ones, with hasManyAttributes as
            // the second argument.
            emit(LoadState.Loaded(collectionSections + attributeSections, hasManyAttributes))
        }
            .handleLoading()
            .firstOrNull()
            ?: return

        stateFlow.update { it.copy(uiData = selectionState) }
    }

    fun showSpinner() {
        // The Cleared event is the one that shows the spinner.
        stateFlow.update { it.copy(event = WalletSelectionState.Cleared()) }
    }

    fun hideSpinner() {
        // The Initial event is the one that hides the spinner.
        stateFlow.update { it.copy(event = WalletSelectionState.Initial()) }
    }

    override fun onCellClicked(item: IDKCellType, rootView: View) {
        when (item) {
            is IDKCellType.Attribute -> {
                // A cell without a node is ignored; otherwise the node and path are sent as a
                // History event.
                val node = item.uiObject.node ?: return
                stateFlow.update {
                    it.copy(
                        event = WalletSelectionState.History(
                            id = UUID.randomUUID().toString(),
                            rootAttribute = node,
                            selectedPath = item.uiObject.propertyPath
                        )
                    )
                }
            }
            is IDKCellType.SharingTitle -> {
                // Titles that are not selectable are ignored; collection titles are built without
                // the selectable flag.
                if (!item.sharingTitleObject.isSelectable) return
                // Rebuilds only the section whose title id matches, with the selection flipped and
                // its rows kept; every other section is reused as it is.
                val newCells =
                    attributeSections.map { section ->
                        if (section.cellType?.cellId == item.cellId) {
                            val newSharingTitleObject =
                                item.sharingTitleObject.copy(isSelected = item.sharingTitleObject.isSelected.not())
                            CellSection(
                                IDKCellType.SharingTitle(item.cellId, newSharingTitleObject),
                                section.rows
                            )
                        } else {
                            section
                        }
                    }

                // Publishing first matters: updateSubmitState reads attributeSections, which
                // loadSelectedAttributes replaces with newCells.
                viewModelScope.launch {
                    loadSelectedAttributes(newCells)
                    updateSubmitState()
                }
            }
            is IDKCellType.AttributeSelection -> showUiObject(item.uiObject)
            is IDKCellType.AttributeChangeSelection -> showUiObject(item.uiObject)
            else -> Unit
        }
    }

    /**
     * Sends the property response and the requested path so the screen can offer the values to
     * pick from.
     */
    fun showUiObject(uiObject: AttributeKey) {
        stateFlow.update {
            it.copy(
                event = WalletSelectionState.AttributeSelection(
                    id = UUID.randomUUID().toString(),
                    property = uiObject.response,
                    propertyPath = uiObject.list
                )
            )
        }
    }

    override fun onPropertySelected(fragment: Fragment, selectedCell: IDKCellType, propertyPath: List<String>?) {
        // Only a picked path on an Attribute cell that still has a node leads to an update;
        // anything else does nothing.
        if (propertyPath == null) return
        if (selectedCell !is IDKCellType.Attribute) return

        viewModelScope.launch {
            val node = selectedCell.uiObject.node ?: return@launch
            // Builds the display object for the picked path, always with the SeeMore action.
            val uiObject = attributeUIGenerator.generate(node, propertyPath, AttributeAction.SeeMore)
            applyAttributeUpdate(uiObject)
        }
    }

    override fun onAttributeLoading(attribute: IDKCellType.Attribute) {
    }

    /**
     * Applies edits to attribute and update UI state.
     * @param attributeUIObject the attribute to apply the edit on.
     */
    private suspend fun applyAttributeUpdate(attributeUIObject: AttributeUIObject) {
        // The collection sections are tried first. When the pick links there, the optional
        // sections are not touched.
        withContext(backgroundDispatcher) {
            val refreshedCollection = updateSections(collectionSections, attributeUIObject)
            if (refreshedCollection != null) {
                collectionSections = refreshedCollection
                refreshTreeState()
                updateSubmitState()
                return@withContext
            }

            val refreshedAttributes = updateSections(attributeSections, attributeUIObject) ?: return@withContext
            // The sections are wrapped in new CellSection objects, because the linker changed the
            // rows of the published ones in place.
            attributeSections = refreshedAttributes.map { CellSection(it.cellType, it.rows) }
            loadSelectedAttributes()
            updateSubmitState()
        }
    }

    private suspend fun updateSections(
        collectionSection: List<CellSection>,
        attributeUIObject: AttributeUIObject
    ): List<CellSection>? {
        return withContext(backgroundDispatcher) {
            // Returns null when no section has a selection cell for the attribute's path.
            AttributeCellLinker(collectionSection, attributeUIObject).link()
        }
    }

    private suspend fun buildSharingAttributes(
        rootNodeToLoad: List<LTUserIdentityPropertyResponse>,
        sharingNodePaths: List<LTSharingNodePath>
    ): List<SharingAttributeDef> {
        // The tree holds only properties with exactly one value, so a property with several values
        // is never found as a node below.
        val rootNode = loadRootNode(rootNodeToLoad)
        return sharingNodePaths
            .mapNotNull { path ->
                val pathName = sharingPathName(path) ?: ""
                // A path with no names is looked up under the empty name.
                val node = rootNode.findNode(listOf(rootDefinition.propertyName, pathName))
                if (node == null) {
                    val data = rootNodeToLoad.firstOrNull { it.propertyName == sharingPathName(path) }
                    // No node but more than one stored value: the user must pick one, so the
                    // property data becomes the source. With one value or none, a mandatory path
                    // raises an error and an optional one is dropped.
                    if (data != null && data.count > 1) {
                        SharingAttributeDef(
                            propertyPaths = path.propertyPaths,
                            source = AttributeSource.Data(data),
                            mandatory = path.mandatory,
                            node = null,
                            parentClassName = data.firstData.parentClassName,
                            schemaVersion = data.firstData.schemaVersion
                        )
                    } else if (path.mandatory) {
                        raiseError(ErrorCode.UNKNOWN_ERROR)
                    } else {
                        null
                    }
                } else {
                    // A resolved node needs no pick; the source is Empty and the node is kept.
                    SharingAttributeDef(
                        propertyPaths = path.propertyPaths,
                        source = AttributeSource.Empty,
                        mandatory = path.mandatory,
                        node = node,
                        parentClassName = node.identityData.propertyName,
                        schemaVersion = node.identityData.schemaVersion
                    )
                }
            }
    }

    private suspend fun resolveSharingAttribute(sharingAttribute: SharingAttributeDef): CellSection {
        val section = buildSharingAttributeSection(sharingAttribute)

        // A Data source gives one AttributeSelection row; an Empty source gives one Attribute row
        // generated from its node.
        return when (val source = sharingAttribute.source) {
            is AttributeSource.Data -> {
                val cell = IDKCellType.AttributeSelection(
                    UUID.randomUUID().toString(),
                    AttributeKey(
                        response = source.response,
                        list = sharingAttribute.propertyPaths
                    )
                )
                section.rows = listOf(cell)
                section
            }

            AttributeSource.Empty -> {
                // With no node, the section keeps its empty rows.
                val node = sharingAttribute.node ?: return section
                val uiObject = attributeUIGenerator.generate(
                    node,
                    sharingAttribute.propertyPaths,
                    if (sharingAttribute.mandatory) {
                        AttributeAction.SeeParent
                    } else {
                        AttributeAction.SeeMore
                    }
                )
                val cell = IDKCellType.Attribute(node.identityData.nodeId, uiObject)
                section.rows = listOf(cell)
                section
            }
        }
    }

    private suspend fun buildSharingAttributeSection(sharingAttribute: SharingAttributeDef): CellSection {
        // The title is the localized name of the definition of the first path name, or "" when
        // there is no path or the call fails.
        val title = identityApi.getIdentityDefinition(sharingAttribute.propertyPaths.firstOrNull() ?: "", null, sharingAttribute.schemaVersion).let {
            when (it) {
                is ApiResult.Success -> it.value.localizedName
                else -> ""
            }
        }

        // Collection sections get a plain mandatory title. Other sections are marked selectable,
        // which onCellClicked requires before it toggles them.
        return if (sharingAttribute.isCollection) {
            CellSection(
                cellType = IDKCellType.SharingTitle(
                    UUID.randomUUID().toString(),
                    SharingTitleObject(
                        title = title,
                        isMandatory = sharingAttribute.mandatory
                    )
                ),
                rows = emptyList()
            )
        } else {
            CellSection(
                cellType = IDKCellType.SharingTitle(
                    UUID.randomUUID().toString(),
                    SharingTitleObject(
                        title = title,
                        isMandatory = sharingAttribute.mandatory,
                        isSelectable = true
                    )
                ),
                rows = emptyList()
            )
        }
    }

    private suspend fun resolveSectionSelection(
        collectionSection: CellSection,
        mandatory: Boolean
    ): SharingAttributeSelected {
        // The selector runs on backgroundDispatcher and fails when the section does not hold
        // exactly one Attribute row with a node.
        return withContext(backgroundDispatcher) {
            SharingAttributeSelector(collectionSection, mandatory)()
        }
    }

    /** Collects the selections of all mandatory sections and of the selected optional sections. */
    private fun buildSelectedAttributes(): Flow<List<SharingAttributeSelected>> = flow {
        val mandatorySelections = collectionSections.map { section -> resolveSectionSelection(section, true) }
        val optionalSelections = attributeSections.mapNotNull { section ->
            val cell = section.cellType
            // Every optional section must have a SharingTitle header, or UNKNOWN_ERROR is raised.
            if (cell !is IDKCellType.SharingTitle) raiseError(ErrorCode.UNKNOWN_ERROR)
            if (cell.sharingTitleObject.isSelected) resolveSectionSelection(section, false) else null
        }
        emit(mandatorySelections + optionalSelections)
    }.flowOn(backgroundDispatcher)

    fun validateSelection() {
        viewModelScope.launch {
            // Nothing is published when building the selections fails.
            val selected = buildSelectedAttributes().collectOnMain().firstOrNull() ?: return@launch
            stateFlow.update {
                it.copy(
                    event = WalletSelectionState.Validate(
                        id = UUID.randomUUID().toString(),
                        spConfig = spConfiguration,
                        sharingNodes = selected,
                        jumpedSelection = false
                    )
                )
            }
        }
    }

    fun refreshTreeState() {
        // New sections: a relink changes the published ones in place, and an equal state would not be published again.
        stateFlow.update { it.copy(uiData = LoadState.Loaded(collectionSections.map { CellSection(it.cellType, it.rows) }, attributeSections.isNotEmpty())) }
    }

    suspend fun updateSubmitState() {
        withContext(backgroundDispatcher) {
            // A collection section without an Attribute row is still waiting for a pick. For
            // example, a Data-sourced section starts with just an AttributeSelection row, so
            // submit stays off until the linker adds the Attribute row.
            if (collectionSections.any { section -> section.rows.firstOrNull { cell -> cell is IDKCellType.Attribute } == null }) {
                // postValue is used because this runs on backgroundDispatcher.
                submitEnabled.postValue(false)
                return@withContext
            }

            attributeSections.forEach { cell ->
                //Even if all parent sections are not selected, we consider the submit state enabled if all
                //attribute were selected in all selected parent section.
                val parentCell = cell.cellType
                if (parentCell !is IDKCellType.SharingTitle) {
                    // The error is shown and submitEnabled keeps its previous value.
                    showError(FlowError(ErrorCode.UNKNOWN_ERROR.toLtError()))
                    return@withContext
                }

                // Unselected optional sections do not affect the result.
                if (!parentCell.sharingTitleObject.isSelected) return@forEach

                if (cell.rows.any { it is IDKCellType.Attribute }) {
                    return@forEach
                } else {
                    submitEnabled.postValue(false)
                    return@withContext
                }
            }
            // Reached only when every collection section and every selected optional section holds
            // an Attribute row.
            submitEnabled.postValue(true)
        }
    }

    private val hasManyAttributes: Boolean
        get() = attributeSections.size > 3

    /**
     * The root that the requested properties hang under; findNode descends from it without
     * comparing its name.
     */
    private val rootDefinition = LTIdentityData(nodeId = "", propertyName = "", schemaVersion = "")

    /** The first name of a requested path: the wallet property it asks for. */
    private fun sharingPathName(path: LTSharingNodePath): String? = path.propertyPaths.firstOrNull()

    /** The attribute as shared when the user has nothing to choose; none without a wallet node. */
    private fun selectedAttribute(attribute: SharingAttributeDef): SharingAttributeSelected? =
        attribute.node?.let { SharingAttributeSelected(attribute.propertyPaths, it, attribute.mandatory) }

    /**
     * Returns Nothing, so it can end an elvis branch or an if without a value.
     */
    private fun raiseError(errorCode: ErrorCode): Nothing = ErrorReporter.report(errorCode)

    /**
     * Runs the flow with the loader shown; an app or API failure is put into the state for the
     * screen to show, and the flow ends empty.
     */
    private fun <T> Flow<T>.collectOnMain(): Flow<T> = wrapRequest(catch { e ->
        val failure = (e as? LtApiResponseException)?.response as? ApiResult.Failure<*>
        // A failure that is not an API Failure, for example a decode error, is reported with
        // ApiResult.Error.Default.
        throw ApiFailureException(FlowError(failure?.error ?: ApiResult.Error.Default))
    })

    private fun <T> Flow<T>.handleLoading(): Flow<T> = collectOnMain()

    override fun onCleared() {
        // The shared configuration view model is cleared together with this one.
        spViewModel.onCleared()
        super.onCleared()
    }


    class SharingAttributeSelector(
        private val cell: CellSection,
        private val selected: Boolean
    ){
        /**
         * Requires exactly one Attribute row in the section. None, or two, is reported as
         * UNKNOWN_ERROR, and so is a row without a node.
         */
        suspend operator fun invoke(): SharingAttributeSelected {
            val attr = cell.rows
                .filterIsInstance<IDKCellType.Attribute>()
                .singleOrNull() ?: ErrorReporter.report(
                ErrorCode.UNKNOWN_ERROR
            )
            val name = attr.uiObject.propertyPath
            val node = attr.uiObject.node ?: ErrorReporter.report(
                ErrorCode.UNKNOWN_ERROR
            )
            // The flag given to the constructor is passed as the third value, in the same place
            // where selectedAttribute puts mandatory.
            return SharingAttributeSelected(name, node, selected)
        }
    }

    class SharingCellsEmitter(
        private val cells: List<CellSection>?,
        private val owner: TransactionSignViewModel
    ){
        suspend fun emit(flow: FlowCollector<LoadState.Loaded>){
            // A null list falls back to the owner's current optional sections.
            val cells = this.cells ?: owner.attributeSections
            var shownCells = cells
            // Collapsing happens only when there are more than three sections. With three or
            // fewer, every section is shown whole.
            if (owner.hasManyAttributes){
                // Collapsed sections are shown without their cells.
                shownCells = cells.map { cell ->
                    val type = cell.cellType
                    if (type !is IDKCellType.SharingTitle) ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
                    cell.takeIf { type.sharingTitleObject.isSelected } ?: CellSection(type, listOf())
                }
            }
            // The full sections are stored, not the collapsed copies, so hiding rows does not lose
            // them.
            owner.attributeSections = cells
            // The second argument is always true here.
            flow.emit(LoadState.Loaded(cells = shownCells, transactionContainOptional = true))
        }
    }

    object IgnoringCollector: FlowCollector<SessionState>{
        /**
         * Discards every value.
         */
        override suspend fun emit(value: SessionState) {}
    }

    class AttributeNodeLoader(
        private val items: Iterable<SharingAttributeDef>,
        private val owner: TransactionSignViewModel
    ){
        /**
         * Each attribute is resolved in its own child coroutine; a failure in one cancels the rest
         * and propagates.
         */
        suspend fun load(): List<CellSection> {
            return coroutineScope {
                // Resolved in parallel, then put back in the original order.
                items.mapIndexed { index, value ->
                    async(start = CoroutineStart.LAZY) {
                        Pair(index, owner.resolveSharingAttribute(value))
                    }
                }.awaitAll().sortedBy { it.first }.map { it.second }
            }
        }
    }

    class AttributeCellLinker(
        private val cells: List<CellSection>,
        private val attribute: AttributeUIObject
    ){
        // Returns null when no section holds a cell for the attribute.
        suspend fun link(): List<CellSection>? {
            // Set to true when any section was rewritten; it decides between the list and null.
            var linking = false
            return cells
                .map { cell ->
                    cell.rows.firstOrNull { type -> selectionKey(type)?.list == attribute.propertyPath }
                        ?.let {
                            selectionKey(it)?.let { key ->
                                linking = true
                                // Changes the section in place. The kept AttributeChangeSelection
                                // row has the same key, so a later pick of the same path matches
                                // again and replaces the Attribute row.
                                cell.rows = listOf(
                                    IDKCellType.Attribute(
                                        uiId = attribute.node?.identityData?.nodeId ?: UUID.randomUUID().toString(),
                                        uiObject = attribute
                                    ),
                                    IDKCellType.AttributeChangeSelection(
                                        cellId = UUID.randomUUID().toString(),
                                        uiObject = key
                                    )
                                )
                            }
                        }
                    cell
                }
                .takeIf { linking }
        }
    }

    class AttributeNodeResolver(
        private val items: Iterable<LTUserIdentityPropertyResponse>,
        private val owner: TransactionSignViewModel
    ){
        suspend fun resolve(): List<WalletAttributeTreeNode?> {
            return coroutineScope {
                // Properties are resolved concurrently, one coroutine each, and the results are
                // returned in input order.
                items.mapIndexed { index, item ->
                    async(start = CoroutineStart.LAZY) {
                        Pair(
                            index,
                            when {
                                // A property with zero values or several values is only prefetched
                                // and leaves a null slot. With exactly one, its node is resolved,
                                // and a failure throws.
                                item.count != 1 -> owner.walletCachedRepository.prefetchNode(item.firstData).let { null }
                                else -> owner.walletCachedRepository.resolveNode(item.firstData).getOrThrow()
                            }
                        )
                    }
                }.awaitAll().sortedBy { it.first }.map { it.second }
            }
        }
    }


    class ConfigNameUpdater(
        private val owner: TransactionSignViewModel
    ){
        suspend fun update(event: ConfigEvent){
            // Every other event is ignored.
            if (event is ConfigEvent.ConfigLoadedEvent){
                owner.mutableState.update { state -> state.copy(
                    event = WalletSelectionState.ServiceProviderSelection(
                        spName = owner.spViewModel.stateFlow.value.spConfiguration.response?.name
                    )
                ) }
            }
        }
    }

}

/** The property path a selection cell stands for. */
private fun selectionKey(cell: IDKCellType): AttributeKey? = when (cell) {
    is IDKCellType.AttributeSelection -> cell.uiObject
    is IDKCellType.AttributeChangeSelection -> cell.uiObject
    else -> null
}
