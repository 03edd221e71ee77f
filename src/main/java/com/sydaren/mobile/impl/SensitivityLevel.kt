/*
 * Picks the color resource for each sensitivity level; the exhaustive when means a new level won't
 * compile until mapped.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.Resources2
import com.sydaren.mobile.transaction.model.SensitivityLevelUI

fun SensitivityLevelUI.sensitivityColorResource(): Int = when (this) {
    is SensitivityLevelUI.High -> Resources2.color.sensitivityHigh
    is SensitivityLevelUI.Medium -> Resources2.color.sensitivityMedium
    is SensitivityLevelUI.Low -> Resources2.color.sensitivityLow
}
