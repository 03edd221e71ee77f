/*
 * Represents two actions on transaction history filters: Confirm carries the chosen filters, and
 * Dismiss carries nothing and is a singleton.
 */
package com.sydaren.viewmodel.transactionhistory.filter

import com.sydaren.mobile.impl.SessionItem
import strings.StringDecoder

sealed class FilterAction: SessionItem() {

  data class Confirm(val filter: TransactionHistoryFilters): FilterAction()

  object Dismiss: FilterAction() {

    /**
     * Only the type is checked, so Dismiss always equals itself and uses a fixed hash.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Dismiss) return false
      return true
    }

    override fun hashCode(): Int = -1642665514

    override fun toString(): String = StringDecoder.decode(29760)
  }
}
