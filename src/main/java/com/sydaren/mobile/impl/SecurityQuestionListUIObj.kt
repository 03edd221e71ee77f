/*
 * Data holder pairing a question list with an optional initial selection, which may be null.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTChallengeQuestion

@Keep2
data class SecurityQuestionListUIObj(
    val questions: List<LTChallengeQuestion>,
    val initialSelection: LTChallengeQuestion?,
)
