/*
 * Navigation commands that ActivationViewModel emits as events and
 * LoginFlowActivity.handleFlowAction turns into screen changes; Idle causes no navigation.
 */
package com.sydaren.mobile.ui.flowlogin

import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData

@Keep2
sealed class LoginFlowAction {

    @Keep2
    data class GoTo3Factor(
        val data: ThirdFactorPersistentData,
    ) : LoginFlowAction()

    @Keep2
    data class GoToAssociationDelay(
        val data: AssociationDelayedPersistedData,
    ) : LoginFlowAction()

    @Keep2
    object GoToMain : LoginFlowAction()

    @Keep2
    object Idle : LoginFlowAction()
}
