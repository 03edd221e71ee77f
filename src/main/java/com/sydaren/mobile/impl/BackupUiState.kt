package com.sydaren.mobile.impl

/**
 * The backup item of the home screen: when the backup expires ([Overdue.title]), whether it is
 * still valid, and the last event of the backup flow.
 */
data class BackupUiState(
    val overdue: Overdue = Overdue(),
    val event: BackupEvent? = null,
    /** A backup is being created. */
    val isLoading: Boolean = false,
) {
    data class Overdue(val title: String = "", val isValid: Boolean = true)

    companion object {
        fun initial() = BackupUiState()
    }
}
