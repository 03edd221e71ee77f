package unnamed

/**
 * Each value is copied from a ColorRoles slot when its nested object is first accessed. Changing a
 * slot changes every group here that reads it.
 */
object TimingConfig {
    /**
     * Each stage repeats one RolesA slot for all three values, so the three stay equal unless one
     * is reassigned.
     */
    object Stages {
        object StageAlpha {
            val firstValue: Long = ColorRoles.RolesA.slot2
            val secondValue: Long = ColorRoles.RolesA.slot2
            val thirdValue: Long = ColorRoles.RolesA.slot2
        }

        object StageBeta {
            val firstValue: Long = ColorRoles.RolesA.slot4
            val secondValue: Long = ColorRoles.RolesA.slot4
            val thirdValue: Long = ColorRoles.RolesA.slot4
        }

        object StageGamma {
            val firstValue: Long = ColorRoles.RolesA.slot5
            val secondValue: Long = ColorRoles.RolesA.slot5
            val thirdValue: Long = ColorRoles.RolesA.slot5
        }

        object StageDelta {
            val firstValue: Long = ColorRoles.RolesA.slot3
            val secondValue: Long = ColorRoles.RolesA.slot3
            val thirdValue: Long = ColorRoles.RolesA.slot3
        }
    }

    /**
     * RolesD.slot2 also feeds PauseShort, RetryThird and TimeoutRead, so changing it shifts all of
     * them together.
     */
    object Intervals {
        object IntervalShort {
            val firstValue: Long = ColorRoles.RolesD.slot2
            val secondValue: Long = ColorRoles.RolesD.slot2
        }

        object IntervalMedium {
            val firstValue: Long = ColorRoles.RolesE.slot4
            val secondValue: Long = ColorRoles.RolesE.slot4
        }

        object IntervalLong {
            val firstValue: Long = ColorRoles.RolesE.slot5
            val secondValue: Long = ColorRoles.RolesE.slot5
        }

        object IntervalExtra {
            val firstValue: Long = ColorRoles.RolesE.slot3
            val secondValue: Long = ColorRoles.RolesE.slot3
        }
    }

    /**
     * Ordinal names skip numbers, and each group keeps a different four, so check a group before
     * naming one of its values.
     */
    object Pauses {
        object PauseShort {
            val firstValue: Long = ColorRoles.RolesD.slot2
            val secondValue: Long = ColorRoles.RolesD.slot1
            val fourthValue: Long = ColorRoles.RolesD.slot1
            val fifthValue: Long = ColorRoles.RolesD.slot2
        }

        object PauseMedium {
            val firstValue: Long = ColorRoles.RolesE.slot4
            /**
             * Values alternate between RolesE.slot4 and RolesB.slot1. Keep first with third, and
             * second with sixth, if one of them changes.
             */
            val secondValue: Long = ColorRoles.RolesB.slot1
            val thirdValue: Long = ColorRoles.RolesE.slot4
            val sixthValue: Long = ColorRoles.RolesB.slot1
        }

        object PauseLong {
            val firstValue: Long = ColorRoles.RolesE.slot5
            val secondValue: Long = ColorRoles.RolesE.slot5
            val fourthValue: Long = ColorRoles.RolesD.slot2
            val sixthValue: Long = ColorRoles.RolesD.slot2
        }

        object PauseExtra {
            val firstValue: Long = ColorRoles.RolesB.slot1
            val secondValue: Long = ColorRoles.RolesB.slot1
            val thirdValue: Long = ColorRoles.RolesE.slot3
            val sixthValue: Long = ColorRoles.RolesE.slot3
        }
    }

    /**
     * In every retry group firstValue equals secondValue, and the remaining pair shares one RolesF
     * slot.
     */
    object Retries {
        object RetryFirst {
            val firstValue: Long = ColorRoles.RolesF.slot1
            val secondValue: Long = ColorRoles.RolesF.slot1
            val thirdValue: Long = ColorRoles.RolesF.slot2
            val fifthValue: Long = ColorRoles.RolesF.slot2
        }

        object RetrySecond {
            val firstValue: Long = ColorRoles.RolesB.slot1
            val secondValue: Long = ColorRoles.RolesB.slot1
            val thirdValue: Long = ColorRoles.RolesF.slot4
            val fifthValue: Long = ColorRoles.RolesF.slot4
        }

        object RetryThird {
            val firstValue: Long = ColorRoles.RolesD.slot2
            val secondValue: Long = ColorRoles.RolesD.slot2
            val fourthValue: Long = ColorRoles.RolesF.slot5
            val fifthValue: Long = ColorRoles.RolesF.slot5
        }

        object RetryFourth {
            val firstValue: Long = ColorRoles.RolesB.slot1
            val secondValue: Long = ColorRoles.RolesB.slot1
            val thirdValue: Long = ColorRoles.RolesF.slot3
            val fifthValue: Long = ColorRoles.RolesF.slot3
        }
    }

    /**
     * TimeoutRead has fourthValue where the other timeouts have thirdValue.
     */
    object Timeouts {
        object TimeoutRead {
            val firstValue: Long = ColorRoles.RolesD.slot2
            val secondValue: Long = ColorRoles.RolesD.slot2
            val fourthValue: Long = ColorRoles.RolesD.slot2
        }

        object TimeoutWrite {
            val firstValue: Long = ColorRoles.RolesE.slot4
            val secondValue: Long = ColorRoles.RolesE.slot4
            val thirdValue: Long = ColorRoles.RolesE.slot4
        }

        object TimeoutConnect {
            val firstValue: Long = ColorRoles.RolesE.slot5
            val secondValue: Long = ColorRoles.RolesE.slot5
            val thirdValue: Long = ColorRoles.RolesE.slot5
        }

        object TimeoutIdle {
            val firstValue: Long = ColorRoles.RolesE.slot3
            val secondValue: Long = ColorRoles.RolesE.slot3
            val thirdValue: Long = ColorRoles.RolesE.slot3
        }
    }
}
