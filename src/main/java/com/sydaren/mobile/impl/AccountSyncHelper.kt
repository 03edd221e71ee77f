package com.sydaren.mobile.impl

suspend fun AccountStore.syncAccounts(timestampListener: TimestampListener, onDone: (() -> Unit)?) {
    transaction {
        val account = loadAccount(false)
        timestampListener.onTimestamp(account.timestamp())
        // Without onDone, only the timestamp is reported and nothing waits.
        if (onDone == null) {
            return@transaction
        }
        // Wait until no entry with the same id is still active
        var accounts = listAccounts()
        while (accounts.items().any { it.id() == account.id() && it.isActive() }) {
            accounts = listAccounts()
        }
        // Runs inside the transaction, once the matching entry is no longer active.
        onDone.invoke()
    }
}
