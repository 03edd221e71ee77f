/*
 * Narrows DetailViewEvent to TransactionHistoryDetailState under a new name, adding no members.
 */
package com.sydaren.mobile.impl

internal interface SecurityViewEvent : DetailViewEvent<TransactionHistoryDetailState>
