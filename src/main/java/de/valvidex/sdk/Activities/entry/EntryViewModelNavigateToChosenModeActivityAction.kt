/*
 * Every mode choice leads to proceedToIdent, whatever was chosen.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.navigateToChosenModeActivityAction() {
    proceedToIdent()
}
