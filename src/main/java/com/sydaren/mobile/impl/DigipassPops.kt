package com.sydaren.mobile.impl

/** Whether a Digipass is activated here: its status byte is set (0 when none is stored or it can't be read). */
fun isPopsActivated(pops: ResponseSource): Boolean = pops.getStatusByte().toInt() != 0
