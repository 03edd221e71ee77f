/*
 * Unchecked exception that carries a BleError for callers to read.
 */
package com.sydaren.ble.service

import com.sydaren.mobile.impl.BleError

class BLEErrorException(val error : BleError) : RuntimeException() {
}
