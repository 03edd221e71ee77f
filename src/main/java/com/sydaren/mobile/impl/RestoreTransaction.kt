package com.sydaren.mobile.impl

/** The restore credentials a backup transaction carries. */
interface RestoreTransaction {
    fun restoreId(): String

    fun restoreSecret(): String
}
