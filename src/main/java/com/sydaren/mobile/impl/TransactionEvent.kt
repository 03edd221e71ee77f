/*
 * Defines the closed set of events a transaction flow can emit, each a SessionItem subtype. Steps
 * without data, such as Initial, Pending, Completed, Closed and Dismissed, are plain classes
 * rather than data classes, so they get no generated equals. Events tied to a transaction carry
 * its TransactionInfoSign, and Confirm and Reject also carry the OneTimePassword.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.transaction.model.TransactionInfoSign

@StateModel
internal sealed class TransactionEvent : SessionItem() {

    @StateModel
    class Initial : TransactionEvent()

    @StateModel
    class Pending : TransactionEvent()

    @StateModel
    data class Canceled(val transaction: TransactionInfoSign) : TransactionEvent()

    @StateModel
    data class DisplaySensitivityWarning(val level: SensitivityLevelUI) : TransactionEvent()
    @StateModel
    data class ApplicationBlocked(val exception: ItemSizeProvider) : TransactionEvent()

    @StateModel
    data class Confirm(
        val transaction: TransactionInfoSign,
        val credential: OneTimePassword,
    ) : TransactionEvent()

    @StateModel
    data class Reject(
        val transaction: TransactionInfoSign,
        val credential: OneTimePassword,
    ) : TransactionEvent()

    @StateModel
    data class Failure(
        val transaction: TransactionInfoSign,
        val error: AppError,
    ) : TransactionEvent()

    @StateModel
    class Completed : TransactionEvent()

    @StateModel
    class Closed : TransactionEvent()

    @StateModel
    class Dismissed : TransactionEvent()

    @StateModel
    data class LeftBackIcon(val transaction: TransactionInfoSign) : TransactionEvent()
}
