/*
 * An office-hours failure still continues to proceedToIdent, as success does.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.onFetchOfficeHoursFailureAction() {
    proceedToIdent()
}
