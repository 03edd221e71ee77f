/*
 * Helpers for select-style resumption. The file holds named marker symbols, a no-op cancellation
 * handler, a mapping from internal result codes to SelectResult, and trySelect, which resumes a
 * cancellable continuation and reports whether it succeeded.
 */
package com.sydaren.mobile.impl

import kotlin.coroutines.CoroutineContext

private val NO_OP_ON_CANCEL: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }
private val SELECT_PENDING = SymbolWrapper(StringTable.StringLookup.get(4579))
private val SELECT_REJECTED = SymbolWrapper(StringTable.StringLookup.get(4580))
private val SELECT_DONE = SymbolWrapper(StringTable.StringLookup.get(4581))
private val SELECT_CLOSED = SymbolWrapper(StringTable.StringLookup.get(4582))
private val SELECT_RESUMED = SymbolWrapper(StringTable.StringLookup.get(4583))

/**
 * Codes 0 to 3 map in order to SUCCESSFUL, REREGISTER, CANCELLED and ALREADY_SELECTED. Any other
 * code throws IllegalStateException through error.
 */
fun toSelectResult(trySelectInternalResult: Int): SelectResult =
	when (trySelectInternalResult) {
		0 -> SelectResult.SUCCESSFUL
		1 -> SelectResult.REREGISTER
		2 -> SelectResult.CANCELLED
		3 -> SelectResult.ALREADY_SELECTED
		else -> error("Unexpected internal result: $trySelectInternalResult")
	}

fun selectResultOf(selectInternalResult: Int): SelectResult = toSelectResult(selectInternalResult)

fun getNoOpCancel(): (Any?, Any?, Any?) -> Any? = NO_OP_ON_CANCEL

/**
 * Returns SELECT_CLOSED. SELECT_DONE itself comes from getSelectDoneAlt.
 */
fun getSelectDone(): SymbolWrapper = SELECT_CLOSED

fun getSelectDoneAlt(): SymbolWrapper = SELECT_DONE

fun getSelectRejected(): SymbolWrapper = SELECT_REJECTED

fun getSelectPending(): SymbolWrapper = SELECT_PENDING

fun getSelectResumed(): SymbolWrapper = SELECT_RESUMED

fun trySelectOn(
	continuation: CancellableContinuation<Unit>,
	onCancellation: (cause: Throwable?, value: Any?, context: CoroutineContext) -> Unit,
): Boolean = trySelect(continuation, onCancellation)

fun trySelect(
	continuation: CancellableContinuation<Unit>,
	onCancellation: (cause: Throwable?, value: Any?, context: CoroutineContext) -> Unit,
): Boolean {
	// A null token means the resume was refused, so false is returned without completing.
	// Otherwise completeResume finishes the resume with the same token.
	val token = continuation.tryResume(Unit, null, onCancellation) ?: return false
	continuation.completeResume(token)
	return true
}
