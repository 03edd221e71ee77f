/*
 * A failed instant sign start still continues to proceedToIdent.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.onMakeStartInstantSignRESTCallFailureAction() {
    proceedToIdent()
}
