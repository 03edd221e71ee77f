package de.valvidex.sdk.Activities.entry

// Proceed to the next screen
internal suspend fun EntryViewModel.onAuthenticationPossibleRESTCallSuccessAction() {
    navigateToChosenModeActivity()
}
