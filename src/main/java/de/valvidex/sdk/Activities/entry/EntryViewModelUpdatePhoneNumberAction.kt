/*
 * Stores the number through updatePhoneNumber for callers running in coroutines.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.updatePhoneNumberAction(phoneNumber: String) {
    updatePhoneNumber(phoneNumber)
}
