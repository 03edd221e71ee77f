package com.sydaren.mobile.impl

import java.util.UUID

/** Kind of characteristic access a [BleAction] performs. */
enum class GattOperation { READ, WRITE }

/**
 * A condition on the peripheral: [Time] allows [Time.count] tries of [Time.seconds] each; [Rssi] asks for
 * a minimum signal strength (in a report of an unmet criterion, [Rssi.value] is the strength measured).
 */
sealed class ScanCriteria {
    data class Time(val count: Int, val seconds: Float) : ScanCriteria()
    data class Rssi(val value: Int?) : ScanCriteria()
}

/**
 * One read or write of a characteristic on the first service found among [serviceUUIDs]; it starts
 * once [startCriterion] holds and its result counts when every entry of [resultCriteria] holds.
 */
data class BleAction(
    val serviceUUIDs: List<UUID>,
    val characteristicUUID: UUID,
    val operation: GattOperation,
    val startCriterion: ScanCriteria,
    val resultCriteria: List<ScanCriteria>,
    val startValue: String? = null
)

/** A scan for peripherals advertising one of [serviceUUIDs]; a peripheral counts once [criteria] holds. */
data class BleScanRequest(val serviceUUIDs: List<UUID>, val criteria: ScanCriteria)
