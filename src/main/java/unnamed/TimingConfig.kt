/*
 * Arranges values copied from ColorRoles slots into five groups of nested objects, each holding
 * firstValue, secondValue and sometimes later-numbered fields. Nothing is computed here: every
 * field is a plain val assigned once, when its own nested object is first accessed, so reading
 * Stages.StageAlpha does not initialise Intervals or Pauses. Several objects skip numbers in their
 * field names, so callers must use exactly the names each object declares.
 */
package unnamed

object TimingConfig {
    /**
     * Within each Stage object all three fields read the same RolesA slot: Alpha uses slot 2, Beta
     * 4, Gamma 5 and Delta 3.
     */
    object Stages {
        object StageAlpha {
            val firstValue= ColorRoles.RolesA.getSlot2
            val secondValue= ColorRoles.RolesA.getSlot2
            val thirdValue= ColorRoles.RolesA.getSlot2
        }

        object StageBeta {
            val firstValue= ColorRoles.RolesA.getSlot4
            val secondValue= ColorRoles.RolesA.getSlot4
            val thirdValue= ColorRoles.RolesA.getSlot4
        }

        object StageGamma {
            val firstValue= ColorRoles.RolesA.getSlot5
            val secondValue= ColorRoles.RolesA.getSlot5
            val thirdValue= ColorRoles.RolesA.getSlot5
        }

        object StageDelta {
            val firstValue= ColorRoles.RolesA.getSlot3
            val secondValue= ColorRoles.RolesA.getSlot3
            val thirdValue= ColorRoles.RolesA.getSlot3
        }
    }

    /**
     * Each Interval repeats one slot in both fields: Short uses RolesD slot 2, and Medium, Long
     * and Extra use RolesE slots 4, 5 and 3.
     */
    object Intervals {
        object IntervalShort {
            val firstValue= ColorRoles.RolesD.getSlot2
            val secondValue= ColorRoles.RolesD.getSlot2
        }

        object IntervalMedium {
            val firstValue= ColorRoles.RolesE.getSlot4
            val secondValue= ColorRoles.RolesE.getSlot4
        }

        object IntervalLong {
            val firstValue= ColorRoles.RolesE.getSlot5
            val secondValue= ColorRoles.RolesE.getSlot5
        }

        object IntervalExtra {
            val firstValue= ColorRoles.RolesE.getSlot3
            val secondValue= ColorRoles.RolesE.getSlot3
        }
    }

    /**
     * Each Pause object mixes two slots, and the field names vary: PauseShort has first, second,
     * fourth and fifth, while the others have first, second and two of third, fourth and sixth.
     */
    object Pauses {
        object PauseShort {
            val firstValue= ColorRoles.RolesD.getSlot2
            val secondValue= ColorRoles.RolesD.getSlot1
            val fourthValue= ColorRoles.RolesD.getSlot1
            val fifthValue= ColorRoles.RolesD.getSlot2
        }

        /**
         * firstValue and thirdValue share RolesE slot 4, and secondValue and sixthValue share
         * RolesB slot 1.
         */
        object PauseMedium {
            val firstValue= ColorRoles.RolesE.getSlot4
            val secondValue= ColorRoles.RolesB.getSlot1
            val thirdValue= ColorRoles.RolesE.getSlot4
            val sixthValue= ColorRoles.RolesB.getSlot1
        }

        /**
         * firstValue and secondValue come from RolesE slot 5, and fourthValue and sixthValue come
         * from RolesD slot 2.
         */
        object PauseLong {
            val firstValue= ColorRoles.RolesE.getSlot5
            val secondValue= ColorRoles.RolesE.getSlot5
            val fourthValue= ColorRoles.RolesD.getSlot2
            val sixthValue= ColorRoles.RolesD.getSlot2
        }

        object PauseExtra {
            val firstValue= ColorRoles.RolesB.getSlot1
            val secondValue= ColorRoles.RolesB.getSlot1
            val thirdValue= ColorRoles.RolesE.getSlot3
            val sixthValue= ColorRoles.RolesE.getSlot3
        }
    }

    /**
     * Each Retry object repeats one slot in its first two fields and another in its last two, and
     * only RetryThird names its third field fourthValue.
     */
    object Retries {
        /**
         * Uses RolesF slot 1 twice, then RolesF slot 2 for thirdValue and fifthValue.
         */
        object RetryFirst {
            val firstValue= ColorRoles.RolesF.getSlot1
            val secondValue= ColorRoles.RolesF.getSlot1
            val thirdValue= ColorRoles.RolesF.getSlot2
            val fifthValue= ColorRoles.RolesF.getSlot2
        }

        object RetrySecond {
            val firstValue= ColorRoles.RolesB.getSlot1
            val secondValue= ColorRoles.RolesB.getSlot1
            val thirdValue= ColorRoles.RolesF.getSlot4
            val fifthValue= ColorRoles.RolesF.getSlot4
        }

        object RetryThird {
            val firstValue= ColorRoles.RolesD.getSlot2
            val secondValue= ColorRoles.RolesD.getSlot2
            val fourthValue= ColorRoles.RolesF.getSlot5
            val fifthValue= ColorRoles.RolesF.getSlot5
        }

        object RetryFourth {
            val firstValue= ColorRoles.RolesB.getSlot1
            val secondValue= ColorRoles.RolesB.getSlot1
            val thirdValue= ColorRoles.RolesF.getSlot3
            val fifthValue= ColorRoles.RolesF.getSlot3
        }
    }

    /**
     * The Timeouts read the same slots as the Intervals, in the same order, with three fields
     * each, and TimeoutRead names its third field fourthValue.
     */
    object Timeouts {
        object TimeoutRead {
            val firstValue= ColorRoles.RolesD.getSlot2
            val secondValue= ColorRoles.RolesD.getSlot2
            val fourthValue= ColorRoles.RolesD.getSlot2
        }

        object TimeoutWrite {
            val firstValue= ColorRoles.RolesE.getSlot4
            val secondValue= ColorRoles.RolesE.getSlot4
            val thirdValue= ColorRoles.RolesE.getSlot4
        }

        object TimeoutConnect {
            val firstValue= ColorRoles.RolesE.getSlot5
            val secondValue= ColorRoles.RolesE.getSlot5
            val thirdValue= ColorRoles.RolesE.getSlot5
        }

        object TimeoutIdle {
            val firstValue= ColorRoles.RolesE.getSlot3
            val secondValue= ColorRoles.RolesE.getSlot3
            val thirdValue= ColorRoles.RolesE.getSlot3
        }
    }
}
