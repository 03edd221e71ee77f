/*
 * Pairs a reflection Member with an integer index; it holds no logic.
 */
package com.sydaren.mobile.impl

import java.lang.reflect.Member

internal class MemberWithIndex internal constructor(
    val member: Member,
    val index: Int,
)
