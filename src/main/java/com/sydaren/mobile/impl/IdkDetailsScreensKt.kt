/*
 * Renders a technical-details screen: IDKTechnicalDetailsScreen collects the actions' screen state
 * and shows a loading indicator or a lazy list of tree nodes, with any error text below. Tapping a
 * file row marks it selected, then a coroutine asks the actions for a share intent, clears the
 * selection and, if an intent came back, opens a system chooser. One remembered MutableState holds
 * the selection; the list reads it to highlight rows and the helpers write it.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sydaren.mobile.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun ConfigList(
    modifier: Modifier = Modifier,
    state: TechnicalDetailState.Success,
    selected: TreeNode.FileNode? = null,
    onSelect: (TreeNode.FileNode) -> Unit,
) {
    val items = IdKeepValidationRows.validationRows(state)
    LazyColumn(
        modifier = modifier.fillMaxSize().background(colorResource(R.color.details_background)),
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Items are added through the LazyListScope receiver, so buildConfigItems only works when
        // called inside this content block.
        buildConfigItems(items, selected, onSelect, this)
    }
}

private fun buildConfigItems(
    items: List<TreeNode>,
    selected: TreeNode.FileNode?,
    onSelect: (TreeNode.FileNode) -> Unit,
    scope: LazyListScope,
) {
    scope.itemsIndexed(
        items = items,
        key = { index, item -> itemKey(index, item) },
    ) { index, item ->
        when (item) {
            is TreeNode.GeneratedIdNode -> LoadingNode()
            is TreeNode.AttributeNode -> IDKTechnicalDetailRow(item)
            is TreeNode.FileNode -> IDKTechnicalDetailRowFile(
                item,
                { onSelect(item) },
                selected == item,
                selected == null,
            )
            is TreeNode.ValidityNode -> TimeNode(item)
        }
        // Dividers go only between rows: with three items, indices 0 and 1 get one and index 2,
        // the lastIndex, does not.
        if (index < items.lastIndex) {
            val dividerColor = colorResource(R.color.divider)
            HorizontalDivider(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.divider_padding),
                    end = dimensionResource(R.dimen.divider_padding),
                ),
                color = dividerColor,
            )
        }
    }
}
private fun itemKey(index: Int, item: TreeNode): Any = item.nodeId

private fun getState(state: State<TechnicalDetailScreenState>): TechnicalDetailScreenState = state.value

private fun getSelectedConfig(selection: MutableState<TreeNode.FileNode?>): TreeNode.FileNode? {
    return selection.value
}

private fun setSelectedConfig(selection: MutableState<TreeNode.FileNode?>, value: TreeNode.FileNode?) {
    selection.value = value
}

private fun onConfigSelected(
    scope: CoroutineScope,
    selection: MutableState<TreeNode.FileNode?>,
    actions: AttributeViewActions,
    context: Context,
    node: TreeNode.FileNode,
) {
    // The selection is set before the coroutine starts, so the tapped row shows as selected while
    // the share intent is being created.
    setSelectedConfig(selection, node)
    scope.launch {
        val intent = actions.createShareIntent(node)
        // The selection is cleared once createShareIntent returns, whether or not it produced an
        // intent; a null intent just opens no chooser.
        selectConfig(selection, null)
        intent?.let { intent ->
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}

private fun selectConfig(selection: MutableState<TreeNode.FileNode?>, selected: TreeNode.FileNode?) {
    setSelectedConfig(selection, selected)
}

@Composable
fun IDKTechnicalDetailsScreen(actions: AttributeViewActions, viewContext: CallViewContext) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = actions.screenState.collectAsStateWithLifecycle()
    // remember keeps the selection across recompositions; it starts as null, meaning no file row
    // is selected.
    var selectedState = remember {
        mutableStateOf<TreeNode.FileNode?>(null)
    }

    when (val uiState = getState(state).uiData) {
        is TechnicalDetailState.Loading -> Loaders.LoadingIndicator(Modifier)
        is TechnicalDetailState.Success -> {
            val selectedConfig = getSelectedConfig(selectedState)
            ConfigList(
                state = uiState,
                selected = selectedConfig,
                onSelect = { newVal ->
                    onConfigSelected(
                        scope,
                        selectedState,
                        actions,
                        context,
                        newVal,
                    )
                },
            )
        }
    }

    // The error is read separately from uiData, so error text can appear under either the loading
    // indicator or the list; a null message is passed to ErrorText as is.
    val error = getState(state).error?.message
    ErrorText(error, viewContext)
}

@Composable
fun showTechnicalDetails(actions: AttributeViewActions, viewContext: CallViewContext) {
    // Delegates straight to IDKTechnicalDetailsScreen with the same arguments.
    IDKTechnicalDetailsScreen(actions, viewContext)
}
