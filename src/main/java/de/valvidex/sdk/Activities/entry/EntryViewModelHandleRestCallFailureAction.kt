/*
 * Answers a failed REST call by fetching office hours, then identification either way.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.handleRestCallFailureAction() {
    fetchOfficeHours()
}
