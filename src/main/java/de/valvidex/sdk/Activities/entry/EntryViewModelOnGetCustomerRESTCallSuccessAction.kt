/*
 * After the customer call succeeds, continues straight to proceedToIdent.
 */
package de.valvidex.sdk.Activities.entry

internal suspend fun EntryViewModel.onGetCustomerRESTCallSuccessAction() {
    proceedToIdent()
}
