/*
 * Holds composable lambdas for two tutorial screens. The plain tutorial draws nothing. The history
 * one shows the transaction history tutorial screen.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

object TutorialComposables {
	internal val tutorialLambda: @Composable () -> Unit = { tutorialContent() }
	internal val historyLambda: @Composable () -> Unit = { historyContent() }

	@Composable
	@Suppress("FunctionNaming")
	internal fun tutorialContent() {
		// Renders nothing.
	}

	@Composable
	@Suppress("FunctionNaming")
	internal fun historyContent() {
		// The view model and its state are built fresh on each call, because nothing here
		// remembers them.
		TransactionHistoryTutorialScreen(TransactionHistoryTutorialViewModel(TutorialHistoryState()))
	}
}
