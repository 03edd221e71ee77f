package com.sydaren.mobile.impl

/** The view-model creation extras of androidx.lifecycle. */
typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
