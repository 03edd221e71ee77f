package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel

/** The device-info screen reads its values from the injected stores; it keeps no state. */
class DeviceInfoViewModel : ViewModel()
