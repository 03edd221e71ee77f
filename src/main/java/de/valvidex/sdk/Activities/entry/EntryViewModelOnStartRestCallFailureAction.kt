/*
 * A failed start call does not end the flow; identification continues.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.onStartRestCallFailureAction() {
    proceedToIdent()
}
