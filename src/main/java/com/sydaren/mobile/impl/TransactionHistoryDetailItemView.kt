package com.sydaren.mobile.impl

import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction
import com.sydaren.mobile.transaction.model.TransactionText

/**
 * Row showing a transaction's title, status badge and service provider name.
 * Bit 0 of [defaults] selects the default modifier, bit 2 a missing click handler.
 */
fun TransactionHistoryDetailItemView(
    modifier: t7c?,
    item: TransactionHistoryDetailUiObj,
    onClick: (() -> Unit)?,
    composer: wp3,
    changed: Int,
    defaults: Int
) {
    var currentModifier = modifier
    var currentOnClick = onClick
    val restartComposer = composer.m(773678798)
    val modifierDefaulted = defaults and 1
    var dirty: Int
    if (modifierDefaulted != 0) {
        // A defaulted modifier sets both bits (6). Under the 0x93 mask at the skip check this
        // reads as 2, the same as an unchanged value.
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        // Compared only when the caller left both modifier bits clear: 4 means changed, 2 means
        // unchanged.
        dirty = (if (restartComposer.W(currentModifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        // Item bits sit at 0x30: 32 means changed, 16 means unchanged.
        dirty = dirty or if (restartComposer.I(item)) 32 else 16
    }
    val onClickDefaulted = defaults and 4
    if (onClickDefaulted != 0) {
        // A defaulted onClick sets 0x180. Under the 0x93 mask that reads as 128, the unchanged
        // value.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (restartComposer.I(currentOnClick)) 256 else 128
    }
    // Body is skipped only when every parameter reads as unchanged and bit 0 is clear. For
    // example, dirty = 2 | 16 | 128 = 146 skips and falls to N().
    if (restartComposer.u((dirty and 0x93) != 146, dirty and 1)) {
        // Defaults are resolved only on the running path; the skip path keeps the values that were
        // passed in.
        if (modifierDefaulted != 0) {
            currentModifier = t7c.f0
        }
        if (onClickDefaulted != 0) {
            currentOnClick = null
        }
        // Each o call is paired with the n call below under the same k check. Keep the two
        // matched.
        if (eq3.k()) {
            eq3.o(773678798, dirty, -1, StringDecoder.decode(12558))
        }
        val contentModifier = currentModifier
        val contentOnClick = currentOnClick
        qr3.c(
            mof.c().d(q9a.a_4.a()),
            ff3.d(-2118768114, true, { innerComposer: wp3, innerChanged: Int ->
                buildDetailContent(contentModifier, contentOnClick, item, innerComposer, innerChanged)
            }, restartComposer, 54),
            restartComposer,
            gpe.i or 0x30
        )
        if (eq3.k()) {
            eq3.n()
        }
    } else {
        restartComposer.N()
    }
    val finalModifier = currentModifier
    val finalOnClick = currentOnClick
    // The restart call reuses the resolved modifier and onClick and the original defaults mask,
    // and sets bit 0 of changed.
    restartComposer.q()?.a { scopeComposer: wp3, scopeChanged: Int ->
        TransactionHistoryDetailItemView(finalModifier, item, finalOnClick, scopeComposer, q4f.a(changed or 1), defaults)
    }
}

private fun buildDetailContent(
    modifier: t7c?,
    onClick: (() -> Unit)?,
    item: TransactionHistoryDetailUiObj,
    composer: wp3,
    changed: Int
) {
    // Runs unless the low bits equal 2 (unchanged) with bit 0 clear.
    if (composer.u((changed and 3) != 2, changed and 1)) {
        if (eq3.k()) {
            eq3.o(
                -2118768114, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.items.TransactionHistoryDetailItemView.<anonymous> (TransactionHistoryDetailItemView.kt:70)"
            )
        }
        val alignments = io.a_4
        val rowAlignment = alignments.i()
        var interactionSource = composer.G()
        val composerCompanion = wp3.a_4
        // Created only when the slot still holds the a() marker, then stored with y, so later
        // passes reuse the same interaction source.
        if (interactionSource == composerCompanion.a()) {
            interactionSource = p29.a()
            composer.y(interactionSource)
        }
        val rememberedSource = interactionSource as kfc
        val indication = mof.e(true, 0.0f, 0L, 6, null)
        val onClickChanged = composer.W(onClick)
        var clickHandler = composer.G()
        // Rebuilt when onClick changes, so the stored handler never calls an earlier callback.
        if (onClickChanged || clickHandler == composerCompanion.a()) {
            clickHandler = { invokeCallback(onClick) }
            composer.y(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val clickableModifier =
            c13.m(modifier, rememberedSource, indication, false, null, null, clickHandler as () -> Unit, 28, null)
        val spacing = DetailSpacing
        val rowModifier = aod.p(clickableModifier, 0.0f, spacing.verticalPadding(), 1, null)
        val arrangements = ko0.a
        val rowPolicy = uqf.b(arrangements.h(), rowAlignment, composer, 48)
        val rowKeyHash = jn3.b(composer, 0).hashCode()
        val rowLocals = composer.w()
        val rowMaterialized = vp3.e(composer, rowModifier)
        val nodeOps = lp3.W
        val rowFactory = nodeOps.b()
        // Node setup order: L, then Q with the factory when j() is true, otherwise x(). The column
        // and status row below repeat it.
        if (composer.p() == null) {
            jn3.d()
        }
        composer.L()
        if (composer.j()) {
            composer.Q(rowFactory)
        } else {
            composer.x()
        }
        val rowUpdater = wck.c(composer)
        wck.k(rowUpdater, rowPolicy, nodeOps.d())
        wck.k(rowUpdater, rowLocals, nodeOps.f())
        wck.k(rowUpdater, rowKeyHash, nodeOps.c())
        wck.i(rowUpdater, nodeOps.a())
        wck.k(rowUpdater, rowMaterialized, nodeOps.e())
        val rowScope = yqf.a
        val emptyModifier = t7c.f0
        // The column takes 0.75 of the available width.
        val columnModifier = mch.g(emptyModifier, 0.75f)
        val columnPolicy = q93.a(arrangements.p(spacing.contentSpacing()), alignments.k(), composer, 0)
        val columnKeyHash = jn3.b(composer, 0).hashCode()
        val columnLocals = composer.w()
        val columnMaterialized = vp3.e(composer, columnModifier)
        val columnFactory = nodeOps.b()
        if (composer.p() == null) {
            jn3.d()
        }
        composer.L()
        if (composer.j()) {
            composer.Q(columnFactory)
        } else {
            composer.x()
        }
        val columnUpdater = wck.c(composer)
        wck.k(columnUpdater, columnPolicy, nodeOps.d())
        wck.k(columnUpdater, columnLocals, nodeOps.f())
        wck.k(columnUpdater, columnKeyHash, nodeOps.c())
        wck.i(columnUpdater, nodeOps.a())
        wck.k(columnUpdater, columnMaterialized, nodeOps.e())
        val columnScope = u93.a
        val transaction: Transaction? = item.identifier
        val transactionText: TransactionText? = transaction?.text
        var title: String? = transactionText?.content
        // A missing transaction, text or content falls back to the default title string.
        if (title == null) {
            // The two branches use different group keys but share the single R() below.
            composer.X(-1097586921)
            title = d2i.a(R.string.transaction_history_item_default_title, composer, 0)
        } else {
            composer.X(-1097588905)
        }
        composer.R()
        val titleStyle = gaa.a_4.g(composer, gaa.l)
        val titleAlign = xli.b.f()
        val overflows = e2j.b
        val titleOverflow = overflows.b()
        s0j.j(
            title, mch.h(emptyModifier, 0.0f, 1, null), 0L, null, 0L, null, null, null, 0L, null, xli.h(titleAlign),
            0L, titleOverflow, false, 1, 0, null, titleStyle, composer, 48, 24960, 109564
        )
        val statusAlignment = alignments.i()
        val statusRowPolicy = uqf.b(arrangements.p(spacing.contentSpacing()), statusAlignment, composer, 48)
        val statusKeyHash = jn3.b(composer, 0).hashCode()
        val statusLocals = composer.w()
        val statusMaterialized = vp3.e(composer, emptyModifier)
        val statusFactory = nodeOps.b()
        if (composer.p() == null) {
            jn3.d()
        }
        composer.L()
        if (composer.j()) {
            composer.Q(statusFactory)
        } else {
            composer.x()
        }
        val statusUpdater = wck.c(composer)
        wck.k(statusUpdater, statusRowPolicy, nodeOps.d())
        wck.k(statusUpdater, statusLocals, nodeOps.f())
        wck.k(statusUpdater, statusKeyHash, nodeOps.c())
        wck.i(statusUpdater, nodeOps.a())
        wck.k(statusUpdater, statusMaterialized, nodeOps.e())
        // The badge appears only for a known status. The empty else still opens and closes its own
        // group, so both branches keep the same group shape.
        if (item.status != LTEnumTransactionStatus.UNKNOWN) {
            composer.X(-1164421090)
            BadgePill(
                null,
                BadgePillData(
                    BadgePillType.Normal,
                    item.status.toBadgePillKind(),
                    d2i.a(item.status.toStatusLabelRes(), composer, 0)
                ),
                composer,
                BadgePillData.stableFlags shl 3,
                1
            )
            composer.R()
        } else {
            composer.X(-1164032846)
            composer.R()
        }
        val spConfiguration: LTSPConfigurationResponse? = item.spConfiguration
        // A missing service provider configuration yields an empty name, and the subtitle still
        // renders.
        val name: String = spConfiguration?.getName() ?: ""
        val fonts = AppFonts
        val subtitleFontSize = fonts.fontSizes().body()
        val itemStyle = DetailItemStyle
        val subtitleColor = itemStyle.subtitleColor()
        val subtitleFamily = fonts.fontFamily()
        val subtitleWeight = cb7.b.d()
        val subtitleStyle = f3j(
            subtitleColor, subtitleFontSize, subtitleWeight, null, null, subtitleFamily, null, 0L, null, null, null,
            0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
        )
        val subtitleOverflow = overflows.b()
        s0j.j(
            name, mch.h(emptyModifier, 0.0f, 1, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L,
            subtitleOverflow, false, 1, 0, null, subtitleStyle, composer, 48, 24960, 110588
        )
        // Closes the status row, then the column. The outer row closes at 332, after the spacer
        // and the icon.
        composer.A()
        composer.A()
        bph.a(xqf.c(rowScope, emptyModifier, 1.0f, false, 2, null), composer, 0)
        val iconModifier = mch.s(emptyModifier, itemStyle.iconSize())
        fo8.d(
            ard.c(R.drawable.ic_transaction_history_item, composer, 0), null, iconModifier, null, null, 0.0f,
            q73.a.b(q73.b, itemStyle.iconTint(), 0, 2, null), composer, wqd.g or 0x1801b0, 56
        )
        composer.A()
        if (eq3.k()) {
            eq3.n()
        }
    } else {
        composer.N()
    }
}

/**
 * A null callback makes the click do nothing.
 */
private fun invokeCallback(dl: (() -> Unit)?) {
    dl?.invoke()
}
