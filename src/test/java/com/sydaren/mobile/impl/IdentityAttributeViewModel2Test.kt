package com.sydaren.mobile.impl

import android.os.Looper
import android.view.View
import com.sydaren.mobile.api.generated.models.LTIdentityData
import com.sydaren.mobile.api.generated.models.LTUserIdentityPropertyResponse
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sheet of an attribute with several values lists each value, in the wallet's order, and reports the one tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdentityAttributeViewModel2Test {
    private fun data(id: String) = LTIdentityData(nodeId = id, propertyName = "email", schemaVersion = "1")

    @Test
    fun theSheetListsEveryValueInOrderAndReportsTheTappedOne() {
        val dumped = mutableListOf<String>()
        val dump = object : IdentityDumpApi {
            override suspend fun dumpProperties(filterPropertyNames: List<String>?, dumpType: IdentityDumpApi.DumpType?) =
                error("not used")
            override suspend fun dumpPages(path: String, dumpType: IdentityDumpApi.DumpType?, pageSize: Int?): Result<IdentityPage> {
                dumped.add(path)
                return Result.success(IdentityPage(listOf(data("n-1"), data("n-2"), data("n-3")), false))
            }
            override suspend fun updateIdentity(identityData: LTIdentityData) = error("not used")
        }
        // The first value resolves last: the rows must still follow the dump's order.
        val cache = object : CachedIdentityRepository {
            override fun prefetchNode(identityData: LTIdentityData) = Unit
            override suspend fun resolveNode(identityData: LTIdentityData): Result<WalletAttributeTreeNode> {
                if (identityData.nodeId == "n-1") delay(50)
                return Result.success(WalletAttributeTreeNode(identityData))
            }
            override suspend fun clearCache() = Unit
        }
        val generator = object : AttributeUIGenerator {
            override suspend fun generate(walletNode: WalletAttributeTreeNode?, propertyPath: List<String>, onAttributeAction: AttributeAction) =
                AttributeUIObject.NoPreview(walletNode, propertyPath, onAttributeAction)
        }
        val viewModel = IdentityAttributeViewModel2(cache, dump, generator, Dispatchers.IO)

        viewModel.bindProperty(LTUserIdentityPropertyResponse("email", data("n-1"), 3), listOf("email"))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.stateFlow.value.uiData !is MultiValueSelectionState.UiData.Items && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val rows = (viewModel.stateFlow.value.uiData as MultiValueSelectionState.UiData.Items).items.single().rows
        assertEquals(listOf("email"), dumped)
        assertEquals(listOf("n-1", "n-2", "n-3"), rows.map { it.cellId })

        viewModel.onCellClicked(rows[1], View(RuntimeEnvironment.getApplication()))
        assertSame(rows[1], (viewModel.stateFlow.value.consumeEvent() as MultiValueSelectionState.Event.Select).item)
    }
}
