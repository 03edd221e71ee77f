package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.SharingAttributeSelected
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.UUID

class TransactionSignViewModel {

    class SharingAttributeSelector(
        private val cell: CellSection,
        private val selected: Boolean
    ){
        suspend operator fun invoke(): SharingAttributeSelected {
            // Exactly one Attribute cell is expected in the section; none or several raises
            // UNKNOWN_ERROR.
            val attr = cell.cells
                .filterIsInstance<IDKCellType.Attribute>()
                .singleOrNull() ?: ErrorReporter.report(
                ErrorCode.UNKNOWN_ERROR
            )
            val name = attr.uiObject.propertyPath
            // The attribute must carry a node, or UNKNOWN_ERROR is raised.
            val node = attr.uiObject.node ?: ErrorReporter.report(
                ErrorCode.UNKNOWN_ERROR
            )
            return SharingAttributeSelected(name, node, selected)
        }
    }

    class SharingCellsEmitter(
        private val cells: List<CellSection>?,
        private val owner: TransactionSignViewModel
    ){
        suspend fun emit(flow: FlowCollector<LoadState.Loaded>){
            // A null list means "re-emit what is already stored" in attributeSections.
            val cells = this.cells ?: owner.attributeSections
            var shownCells = cells
            if (owner.hasManyAttributesFor()){
                // Collapsed sections are shown without their cells.
                shownCells = cells.map { cell ->
                    val type = cell.type
                    // With many attributes, every section must be a SharingTitle; any other
                    // section type raises UNKNOWN_ERROR.
                    if (type !is IDKCellType.SharingTitle) ErrorReporter.report(ErrorCode.UNKNOWN_ERROR)
                    cell.takeIf { type.state.isExpanded } ?: cell.copy(type, listOf())
                }
            }
            // The full sections are stored, not the collapsed copies, so a collapsed section still
            // has its cells when it is expanded again.
            owner.attributeSections = cells
            flow.emit(LoadState.Loaded(ui = shownCells, manyAttributes = true))
        }
    }

    /**
     * Discards every session state it receives.
     */
    object IgnoringCollector: FlowCollector<SessionState>{
        override suspend fun emit(value: SessionState) {}
    }

    class AttributeNodeLoader(
        private val items: Iterable<AttributeItem>,
        private val owner: TransactionSignViewModel
    ){
        suspend fun load(): List<CellSection> {
            return coroutineScope {
                // Resolved in parallel, then put back in the original order.
                items.mapIndexed { index, value ->
                    async(start = CoroutineStart.LAZY) {
                        Pair(index, owner.resolveSharingAttributeFor(value))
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
            // Set when at least one section was relinked.
            var linking = false
            return cells
                .map { cell ->
                    cell.cells.firstOrNull { type -> CellTypeMapper.titleKey(type)?.propertyPath == attribute.propertyPath }
                        ?.let {
                            CellTypeMapper.titleKey(it)?.let { key ->
                                linking = true
                                // This mutates the section in place, replacing its cells with the
                                // attribute cell and a change-selection cell.
                                cell.cells = listOf(
                                    IDKCellType.Attribute(
                                        id = attribute.node?.identityData?.nodeId ?: UUID.randomUUID().toString(),
                                        uiObject = attribute
                                    ),
                                    IDKCellType.AttributeChangeSelection(
                                        id = UUID.randomUUID().toString(),
                                        titleKey = key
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
                items.mapIndexed { index, item ->
                    async(start = CoroutineStart.LAZY) {
                        // getOrThrow lets a failed conversion throw, which cancels the sibling
                        // resolutions in this scope.
                        Pair(
                            index,
                            when {
                                // Properties with a count other than one (none or several) are
                                // handed to handleUnresolved and yield null, so the result keeps
                                // one entry per item, in item order.
                                item.count != 1 -> owner.walletRepository.handleUnresolved(item.firstData).let { null }
                                else -> owner.walletRepository.toTreeNode(item.firstData).getOrThrow()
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
            // Other config events leave the state unchanged.
            if (event is ConfigEvent.ConfigLoadedEvent){
                owner.mutableState.update { state -> state.copy(
                    event = ScreenEvent.ServiceProviderSelection(
                        name = owner.sessionStore.sessionState.value.session
                            .serviceProviderConfiguration?.name
                    )
                ) }
            }
        }
    }

}
