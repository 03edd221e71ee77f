/*
 * Copies a route source's images, date, title and description into a transaction summary.
 */
package com.sydaren.mobile.impl

fun RouteSource.toSummary(): TransactionSummary {
    return TransactionSummary(
        imageUrls = imageUrls,
        date = date,
        title = title,
        description = description,
    )
}
