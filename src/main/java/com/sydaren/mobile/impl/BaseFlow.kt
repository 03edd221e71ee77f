/*
 * Abstract flow base that always passes true and null to FlowBase's constructor.
 */
package com.sydaren.mobile.impl

@Keep2
abstract class BaseFlow : FlowBase(true, null)
