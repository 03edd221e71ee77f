package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.shared.model.LoginAuthTypeParams

/** Turns an authentication type of the API into the login flow's parameter. */
object AuthMethodMapper {
    fun map(authType: LTEnumAuthType): LoginAuthTypeParams = LoginAuthTypeParams(authType.value)
}
