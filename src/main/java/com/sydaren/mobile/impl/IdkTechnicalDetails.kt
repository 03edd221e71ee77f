package com.sydaren.mobile.impl

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sydaren.mobile.R
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import kotlinx.coroutines.flow.StateFlow
import java.text.DateFormat
import java.util.Date

/** What the IDK technical details screen reads and asks of its view model. */
interface AttributeViewActions {
    val screenState: StateFlow<TechnicalDetailScreenState>

    /** The intent that shares [node]'s document, or null when there is nothing to share. */
    suspend fun createShareIntent(node: TreeNode.FileNode): Intent?
}

data class TechnicalDetailScreenState(
    val uiData: TechnicalDetailState = TechnicalDetailState.Loading,
    val error: Throwable? = null,
)

sealed class TechnicalDetailState {
    object Loading : TechnicalDetailState()

    /** The technical details of [node]'s attribute tree. */
    class Success(val node: WalletAttributeTreeNode) : TechnicalDetailState()
}

/**
 * The rows of the technical details, node by node of the tree in its order: the node's document,
 * its validation data (one "name: value" row a field that is set) and, when it expires, its validity.
 */
object IdKeepValidationRows {
    fun validationRows(state: TechnicalDetailState.Success): List<TreeNode> = state.node.collectTree().flatMap { node ->
        val data = node.identityData
        val meta = data.validationMetadata
        val dates = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        val fields = listOf(
            "issueDate" to meta?.issueDate?.let { dates.format(it.toDate()) },
            "expirationDate" to meta?.expirationDate?.let { dates.format(it.toDate()) },
            "verificationDate" to meta?.verificationDate?.let { dates.format(it.toDate()) },
            "verificationMeans" to meta?.verificationMeans,
            "verifiedBy" to meta?.verifiedBy,
            "updateDate" to meta?.updateDate?.let { dates.format(it.toDate()) },
            "updatedBy" to meta?.updatedBy,
        )
        listOfNotNull(data.binaryMetadata?.let { TreeNode.FileNode(data.nodeId, node.deepLevel, data.propertyName, it.mimeType) }) +
            fields.mapNotNull { (name, value) -> value?.let { TreeNode.AttributeNode("${data.nodeId}/$name", node.deepLevel, name, it) } } +
            listOfNotNull(meta?.expirationDate?.let { TreeNode.ValidityNode("${data.nodeId}/valid", node.deepLevel, it.toDate().after(Date())) })
    }
}

@Composable
fun DetailRowContainer(content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = content)
}

/** A row that waits for its content. */
@Composable
fun LoadingNode() {
    DetailRowContainer { CircularProgressIndicator(Modifier.padding(dimensionResource(R.dimen.action_padding))) }
}

/** Whether the attribute is still valid, at its node's indent. */
@Composable
fun TimeNode(node: TreeNode.ValidityNode) {
    val text = stringResource(if (node.isValid) R.string.idk_detail_valid else R.string.idk_detail_expired)
    DetailRowContainer {
        Icon(
            if (node.isValid) Icons.Filled.CheckCircle else Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.padding(start = calculatePadding(node)),
            tint = colorResource(if (node.isValid) R.color.primary else R.color.text_error),
        )
        Text(text, Modifier.padding(dimensionResource(R.dimen.action_padding)), style = LTTextDefaults.bodyPrimaryStyle())
    }
}

/** The screen's error [message], if any. */
@Composable
fun ErrorText(message: String?, viewContext: CallViewContext) {
    message ?: return
    Text(message, Modifier.padding(dimensionResource(R.dimen.content_padding_horizontal)), color = colorResource(R.color.text_error))
}

object Loaders {
    @Composable
    fun LoadingIndicator(modifier: Modifier) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
