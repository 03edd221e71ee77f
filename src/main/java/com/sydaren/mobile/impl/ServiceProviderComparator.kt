package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem.ServiceProvider

/**
 * Orders service provider items by the natural order of spName, for sorting the provider filter
 * list.
 */
object ServiceProviderComparator : Comparator<ServiceProvider> {
    override fun compare(o1: ServiceProvider, o2: ServiceProvider): Int = compareValues(o1.spName, o2.spName)
}
