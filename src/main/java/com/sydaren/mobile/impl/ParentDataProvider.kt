/*
 * Extends NodeLifecycle with one UnitConverter extension mapping incoming parent data to a result.
 */
package com.sydaren.mobile.impl

interface ParentDataProvider : NodeLifecycle {
    fun UnitConverter.applyParentData(parentData: Any?): Any?
}
