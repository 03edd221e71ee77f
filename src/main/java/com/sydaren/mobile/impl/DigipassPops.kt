package com.sydaren.mobile.impl

/** The Digipass properties (its POPS response), under the name the SMS link step injects. */
typealias DigipassPops = ResponseSource

/** Whether a Digipass is activated here: its status byte is set (0 when none is stored or it can't be read). */
fun isPopsActivated(pops: DigipassPops): Boolean = pops.getStatusByte().toInt() != 0
