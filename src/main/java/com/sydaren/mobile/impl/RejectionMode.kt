package com.sydaren.mobile.impl

/** Whether a transaction may be rejected without signing the rejection. */
typealias RejectionMode = com.sydaren.mobile.ui.transaction.TransactionRejectionMode
