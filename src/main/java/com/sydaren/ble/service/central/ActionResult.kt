/*
 * Outcomes reported for a BleAction: idle, started, done, an error, a failed criteria check, or a
 * read value as Base64 text; each case except Idle and Done carries the action, which may be null.
 */
package com.sydaren.ble.service.central

import com.sydaren.mobile.impl.BleAction
import com.sydaren.mobile.impl.BleError

sealed class ActionResult {
    data object Idle : ActionResult()
    data object Done : ActionResult()
    data class Started(val request: BleAction?) : ActionResult()
    data class Error(val actionRequest: BleAction?, val error: BleError) : ActionResult()
    data class CriteriaNotValid(val actionRequest: BleAction?, val criteriaList : List<*>) : ActionResult()
    data class ReadValue(val actionRequest: BleAction?, val base64String: String) : ActionResult()
}
